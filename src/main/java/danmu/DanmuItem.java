package danmu;

/**
 * One comment flying across a DanMuView: its text and look, and how fast it moves (dp a second).
 */
public class DanmuItem {

    public String text;
    public float textSize;
    public int textColor;
    public int type;
    public int speed;
    /** Where the view has it now, in pixels. */
    public float x;
    public float y;

    public void setType(int type) {
        this.type = type;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
