/*
 * Binds ImagePuzzle items to grid tiles, taking each tile's level and lock state from shared
 * preferences keyed by adapter position as level_N and lock_N. Locked tiles show a lock drawable
 * and hide the level label. Unlocked tiles show their image with "Level N". Clicks go to an
 * OnItemClickListener together with the item and its current position.
 */
package funny.action.misterbean.puzzlekartun.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lid.lib.LabelImageView;
import com.squareup.picasso.Picasso;

import funny.action.misterbean.puzzlekartun.R;
import funny.action.misterbean.puzzlekartun.model.ImagePuzzle;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.ViewHolder> {
    private List<ImagePuzzle> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private SharedPreferences pref;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, ImagePuzzle image, int position);
    }

    public PuzzleAdapter(Context context, List<ImagePuzzle> items) {
        this.context = context;
        // The caller's list is kept as given and replaces the empty default list.
        this.items = items;
        pref = context.getSharedPreferences(context.getPackageName() + "PREF_KEY",
                Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.images_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ImagePuzzle item = items.get(position);

        // Binding the first tile while its item reports locked writes lock_0 as false, so from
        // then on the first tile reads as unlocked.
        if(position == 0) {
            if(item.isLocked()) {
                pref.edit().putBoolean("lock_" + position, false).commit();
            }
        }

        // Saved values override the item. The level defaults to 1, and when lock_N was never
        // written the item keeps its own flag. For example, after the first puzzle is won, lock_1
        // is false and tile 1 binds as unlocked here.
        item.setLevel(pref.getInt("level_" + position, 1));
        item.setLocked(pref.getBoolean("lock_" + position, item.isLocked()));
        holder.mainImage.setLabelText("Level " + item.getLevel());
        holder.mainImage.setLabelVisual(!item.isLocked());

        // Both branches load into the same view at 125x125; only the source differs, a bundled
        // lock drawable or the item's full path.
        if(item.isLocked()) {
            Picasso.with(context)
                    .load(R.drawable.locked)
                    .resize(125, 125)
                    .into(holder.mainImage);
        } else {
            Picasso.with(context)
                    .load(item.getFullPath())
                    .resize(125, 125)
                    .into(holder.mainImage);
        }

        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time rather than using the captured
                    // position, so the index matches where the holder currently sits, and that
                    // index becomes the preference key in PuzzleActivity.
                    onItemClickListener.onItemClick(view, item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ImagePuzzle getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout imageLayout;
        public LabelImageView mainImage;
        public ViewHolder(View itemView) {
            super(itemView);
            imageLayout = (MaterialRippleLayout) itemView.findViewById(R.id.image_layout);
            mainImage = (LabelImageView) itemView.findViewById(R.id.main_image);
        }
    }
}
