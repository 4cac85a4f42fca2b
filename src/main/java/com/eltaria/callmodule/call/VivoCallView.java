/*
 * Renders a call screen showing the number, a contact name found by scanning the device contacts,
 * and an area label filled in asynchronously. The background is either a video played on a
 * CallSurfaceView or a still image loaded with Glide. onAttachedToWindow picks between them from
 * callType, so setType and setVideoSource must be called before the view is attached. In the video
 * case the player is created on attach. Each surfaceChanged then resets it, binds the new surface
 * and starts playback. surfaceDestroyed pauses it and detaching stops it.
 */
package com.eltaria.callmodule.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.data.model.PhoneNumberInfo;
import com.eltaria.callmodule.ui.view.CallSurfaceView;
import com.eltaria.callmodule.util.SystemUtil;

import unnamed.DefaultVideoPlayer;
import unnamed.PermissionTracker;
import unnamed.StringDecoder;
import unnamed.VideoPlayer;

public class VivoCallView extends FrameLayout implements SurfaceHolder.Callback {
    public static final String TAG = VivoCallView.class.getSimpleName();

    public TextView contactNameView;
    public TextView phoneNumberView;
    public TextView phoneAreaView;
    public ImageView wallpaperView;
    public CallSurfaceView surfaceView;
    public VideoPlayer videoPlayer;
    /**
     * Serves as the player's data source in the video case and as the Glide load target in the
     * image case. In the image case an empty value falls back to a bundled default.
     */
    public String videoSource;

    /**
     * 0 selects the video background, and any other value selects the still image.
     */
    public int callType;

    public VivoCallView(@NonNull Context context) {
        super(context);
        init();
    }

    public VivoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VivoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 根据视频尺寸对surface_view进行缩放
     */
    private void onSurfaceSize(int width, int height) {
        // Called from the player's size-change listener with the video's width and height.
        surfaceView.scaleToFill(width, height);
    }

    private void showLocation(PhoneNumberInfo phoneNumberInfo) {
        // The label is shown when either part is non-empty. For example, province Zhejiang and
        // city Hangzhou give "Zhejiang Hangzhou". If both are empty, the label's visibility is
        // left as the layout set it.
        if (!TextUtils.isEmpty(phoneNumberInfo.getProvince()) || !TextUtils.isEmpty(phoneNumberInfo.getCity())) {
            phoneAreaView.setVisibility(VISIBLE);
            phoneAreaView.setText(phoneNumberInfo.getProvince() + " " + phoneNumberInfo.getCity());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        StringDecoder.decode("");
        PermissionTracker.trackEvent(StringDecoder.decode(""), "");

        // A new player is built on each attach, ahead of the surface callbacks that use it.
        if (callType == 0) {
            surfaceView.setVisibility(VISIBLE);

            initVideoPlayer();
        } else {
            wallpaperView.setVisibility(VISIBLE);

            // 加载初始图片
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(videoSource) ? R.drawable.call_show_bg_default : videoSource).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(new RequestOptions())
                    .into(wallpaperView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        StringDecoder.decode("");

        // stopVideo does nothing when no player was created.
        stopVideo();
    }

    @SuppressLint({"", "Recycle"})
    public void setPhoneNumber(String phoneNumber) {
        // Null or empty input becomes an empty string before it is shown and matched.
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        phoneNumberView.setText(phoneNumber);

        // The area lookup runs asynchronously and updates the label when its callback fires,
        // independent of the contact scan below.
        SystemUtil.queryPhoneNumberInfoAsync(getContext(), phoneNumber, (phoneNumberInfo) -> {
            showLocation(phoneNumberInfo);
        });

        String[] projection = {StringDecoder.decode(""), StringDecoder.decode("")};
        // The query runs on the calling thread, and the loop reads rows until the first match.
        final Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        String contactName = StringDecoder.decode("");
        while (cursor != null && cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            // Only spaces are stripped from the stored number before an exact comparison. So
            // stored "555 0100" matches "5550100", but a stored form with dashes or another prefix
            // does not.
            if (!TextUtils.isEmpty(number) && TextUtils.equals(phoneNumber, number.replace(" ", ""))) {
                contactName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                break;
            }
        }
        // Closed after the loop, whether it ended by break or by running out of rows.
        if (cursor != null) {
            cursor.close();
        }

        contactNameView.setText(contactName);
    }

    public void setType(int callType) {
        this.callType = callType;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        StringDecoder.decode("");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        StringDecoder.decode("");

        if (callType == 0) {
            // Resets the player on every surface change, then binds the new surface, and
            // startVideo sets the source again before starting. This expects onAttachedToWindow to
            // have created the player.
            videoPlayer.reset();

            videoPlayer.setSurface(holder.getSurface());

            startVideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        StringDecoder.decode("");

        if (callType == 0) {
            // Pauses rather than stops, and the next surfaceChanged resets and restarts the
            // player.
            pauseVideo();
        }
    }

    public void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void startVideo() {
        if (videoPlayer != null) {
            videoPlayer.setDataSource(videoSource);
            videoPlayer.start();
        }
    }

    @SuppressLint("InflateParams")
    public final void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.vivo_call_view, null);
        addView(rootView);

        this.surfaceView = findViewById(R.id.surface_view);
        // Registered right after inflation, so surface events reach this view once the surface
        // exists.
        this.surfaceView.getHolder().addCallback(this);
        this.wallpaperView = findViewById(R.id.iv_wallpaper);
        this.contactNameView = findViewById(R.id.tv_contact_name);
        this.phoneNumberView = findViewById(R.id.tv_phone_number);
        this.phoneAreaView = findViewById(R.id.tv_phone_area);
    }

    public final void initVideoPlayer() {
        videoPlayer = new DefaultVideoPlayer(getContext());
        videoPlayer.setVolume(1F, 1F);
        // Each reported video size is forwarded to onSurfaceSize to rescale the surface.
        videoPlayer.setOnVideoSizeChangedListener((width, height) -> {
            onSurfaceSize(width, height);
        });
    }
}
