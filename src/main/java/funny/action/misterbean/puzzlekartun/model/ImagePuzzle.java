package funny.action.misterbean.puzzlekartun.model;

/**
 * One puzzle picture in the grid; a new one is locked at level 1.
 */
public class ImagePuzzle {
    private String name;
    private String path;
    private int level = 1;
    private boolean locked = true;

    public ImagePuzzle(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** Path relative to assets, e.g. "puzzle/cat.png". */
    public String getPath() {
        return path;
    }

    /** The asset's URI, the form Picasso loads. */
    public String getFullPath() {
        return "file:///android_asset/" + path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
