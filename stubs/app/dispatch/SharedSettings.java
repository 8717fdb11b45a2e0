// Stand-in for internals of the Google Mobile Ads SDK (not served here): its shared settings.
package app.dispatch;

public class SharedSettings {
    public String previewId;

    public void setPreviewId(String previewId) {
        this.previewId = previewId;
    }
}
