// Stand-in for the label image view library, which no registry reached here serves: an ImageView
// that draws its label text in a band over the picture while the label is visible.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LabelImageView extends ImageView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText;
    private boolean labelVisual = true;

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public void setLabelVisual(boolean visual) {
        labelVisual = visual;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!labelVisual || labelText == null) {
            return;
        }
        float band = getHeight() / 4f;
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, getHeight() - band, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(band * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(labelText, getWidth() / 2f, getHeight() - band * 0.3f, paint);
    }
}
