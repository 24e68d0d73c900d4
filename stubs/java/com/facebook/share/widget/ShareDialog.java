// Stand-in for the Facebook SDK's ShareDialog: logs the photos it is handed.
package com.facebook.share.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import java.util.List;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // The real dialog can always fall back to the web.
        return true;
    }

    public void show(ShareContent content) {
        if (content instanceof SharePhotoContent) {
            List<SharePhoto> photos = ((SharePhotoContent) content).getPhotos();
            int n = photos.size();
            for (SharePhoto photo : photos) {
                Bitmap b = photo.getBitmap();
                Log.d("ShareDialog", "show " + n + " photo(s) " + b.getWidth() + "x" + b.getHeight());
            }
        }
    }
}
