// Stand-in for GiraffePlayer2's VideoView: Android's VideoView plays.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;
    private final TextView title;
    private final VideoInfo videoInfo = new VideoInfo();

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(title);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public VideoView setVideoPath(String path) {
        player.setVideoPath(path);
        return this;
    }

    /**
     * Returns Android's VideoView here, where GiraffePlayer2 returns its own player object.
     */
    public android.widget.VideoView getPlayer() {
        return player;
    }

    public class VideoInfo {
        public VideoInfo setBgColor(int color) {
            setBackgroundColor(color);
            return this;
        }

        public VideoInfo setTitle(String text) {
            title.setText(text);
            return this;
        }

        /**
         * Ignored in this stub; GiraffePlayer2 shows or hides its top bar by this flag.
         */
        public VideoInfo setShowTopBar(boolean show) {
            return this;
        }

        public VideoInfo setPortraitWhenFullScreen(boolean portrait) {
            return this;
        }
    }
}
