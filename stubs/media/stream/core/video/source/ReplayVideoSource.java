// Stand-in for the replay streaming library's screen video source: captures nothing.
package media.stream.core.video.source;

import android.content.Context;

public class ReplayVideoSource {

    final Context context;

    public ReplayVideoSource(Context context) {
        this.context = context;
    }
}
