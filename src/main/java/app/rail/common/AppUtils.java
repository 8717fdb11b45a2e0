/*
 * Shared Android helpers: dp-to-pixel conversion, opening the live-status screen with route
 * extras, reading the version code, and sharing a bitmap. To share a bitmap it writes the image to
 * app storage and sends it through a FileProvider chooser.
 */
package app.rail.common;

import lib.RouteNode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import com.ralnodex.railapps.view.TrainLiveStatus;

import java.io.File;
import java.io.FileOutputStream;


public class AppUtils {
    public static final int[] classOrder = {7, 9, 8, 3, 1, 0, 4, 5, 6, 2};

    public static int dpToPx(Context context, int dp) {
        // The float result is truncated by the int cast: density 1.5 and 15 dp give 22.5, which is
        // returned as 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void openLiveStatus(Context context, String trainName,
                                      String trainNo, RouteNode route, String startDate) {
        Intent intent = new Intent(context, TrainLiveStatus.class);
        intent.putExtra("tname", trainName);
        intent.putExtra("trainNo", trainNo);
        // route and both of its end nodes must be non-null; each end supplies both a name extra
        // and a code extra.
        intent.putExtra("sourcestn", route.from.getName());
        intent.putExtra("srcCode", route.from.code);
        intent.putExtra("dstCode", route.to.code);
        intent.putExtra("deststn", route.to.getName());
        intent.putExtra("start_date", startDate);
        context.startActivity(intent);
    }

    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(), 0);
            return info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns "0" when the package lookup fails, after printing the stack trace.
            return "0";
        }
    }


    public static void shareBitmap(Bitmap bitmap, Context context) {
        File path = new File(context.getFilesDir() + "/DirName");
        if (!path.exists()) {
            path.mkdirs();
        }
        // The same file name is reused and any earlier file is deleted first, so each share
        // overwrites the last image.
        File file = new File(path.getAbsolutePath() + "/someimage.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 70 is ignored. A write failure is printed and
            // nothing is shared.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
            out.flush();
            out.close();
            shareFile(file, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareFile(File file, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
        // matching provider covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            // The VM policy is replaced with one that has no checks enabled before the chooser
            // starts. Launch errors are swallowed.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            context.startActivity(Intent.createChooser(shareIntent, "Send mail..."));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
