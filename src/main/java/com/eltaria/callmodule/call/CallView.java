/*
 * Shows an incoming-call screen: a looping video on a SurfaceView, or a Glide-loaded wallpaper,
 * behind the caller's number, contact name and area, with accept and reject controls. The accept
 * style comes from the first CustomCallEntity in an ObjectBox box, or from built-in defaults. It
 * is applied after construction and chooses between plain tappable buttons and a Lottie center
 * knob that slides horizontally or vertically toward them. Button screen positions are cached
 * after each relayout, and handleCenterTouch uses them to clamp the drag and decide the outcome.
 * setType and setVideoSource must be called before the view is attached, because attachment and
 * the surface callbacks read them.
 */
package com.eltaria.callmodule.call;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.data.model.CustomCallEntity;
import com.eltaria.callmodule.data.model.PhoneNumberInfo;
import com.eltaria.callmodule.ui.view.CallSurfaceView;
import com.eltaria.callmodule.util.SystemUtil;
import com.calvevan.major.base.utils.CommonApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.objectbox.Box;

import unnamed.DefaultVideoPlayer;
import unnamed.DimenUtil;
import unnamed.ObjectBoxHolder;
import unnamed.PermissionTracker;
import unnamed.StringDecoder;
import unnamed.VideoPlayer;

/**
 * Implements its click, surface and touch callbacks itself, and initViews registers each of them
 * on child views.
 */
public class CallView extends FrameLayout implements View.OnClickListener,
        SurfaceHolder.Callback,
        View.OnTouchListener {
    public static final String TAG = CallView.class.getSimpleName();

    public ImageView rejectButton, acceptButton;

    public ImageView wallpaperView;
    public TextView contactNameView, phoneNumberView, phoneAreaView;
    public VideoPlayer videoPlayer;
    public CallSurfaceView surfaceView;
    /**
     * 0 places reject and accept left and right of the knob with horizontal dragging. 1 places
     * reject above and accept below with vertical dragging. Only setLayoutMode changes it.
     */
    public int layoutMode = 0;
    public OnUserActionListener userActionListener;
    public LottieAnimationView centerButtonView, centerAnimView;
    public View buttonLayout;
    /**
     * Screen coordinates {x, y} of each control's top-left corner, filled by posted
     * getLocationOnScreen calls from setLayoutMode. They stay {0, 0} until those runnables have
     * run.
     */
    public int[] rejectLocation = new int[2];
    public int[] acceptLocation = new int[2];
    public int[] centerLocation = new int[2];
    /**
     * Used as the player's data source when type is 0, otherwise loaded by Glide as the wallpaper.
     * In wallpaper mode, null or empty falls back to the default background drawable.
     */
    public String videoSource;
    public int type = 0;//0-视频 其他-壁纸
    /**
     * Modes 2 and 3 show the animated center knob, and any value other than 1 makes onClick ignore
     * button taps.
     */
    public int acceptRejectWay = 1;//1-传统滑动 2-圆圈垂直滑动 3-圆圈水平滑动
    /**
     * Computed once at construction. It widens the accept and reject trigger zones and narrows the
     * allowed drag range in handleCenterTouch.
     */
    public int edgeMarginPx = DimenUtil.toPx(getContext(), 24);
    /**
     * Raw X or raw Y of the last ACTION_DOWN on the knob, depending on layoutMode. Drag offsets
     * are measured from it.
     */
    public float touchDownPos = 0;

    /**
     * Static, so all instances share one box, created lazily by initEntityBox.
     */
    public static Box<CustomCallEntity> entityBox;

    /**
     * Returns the first stored entity, creating the box on first use. When the box is empty it
     * builds a default (traditional slide, type 0, default images) without storing it, so each
     * such call returns a new object.
     */
    public static CustomCallEntity getSavedCustomCall() {
        if (entityBox == null)
            initEntityBox();
        CustomCallEntity entity = entityBox.query().build().findFirst();
        if (entity == null) {
            entity = new CustomCallEntity();
            entity.setWayId(0);
            entity.setAcceptWay(1);//传统滑动
            entity.setType(0);
            entity.setCenterRes(R.mipmap.ic_launcher);
            entity.setAcceptRes(R.mipmap.ic_call_custom_accept_moren);
            entity.setRejectRes(R.mipmap.ic_call_custom_reject_moren);
        }


        return entity;
    }

    public static void initEntityBox() {
        entityBox = ObjectBoxHolder.getBoxStore().boxFor(CustomCallEntity.class);
    }


    public View getButtonLayout() {
        return buttonLayout;
    }

    public CallView(@NonNull Context context) {
        this(context, null);
    }

    public CallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so every instance goes through initViews exactly
     * once.
     */
    public CallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // The layout is inflated with no parent, so addView gives its root the default FrameLayout
        // params instead of params resolved against a parent.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.call_view, null));
        surfaceView = findViewById(R.id.surface_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With this view registered, surfaceChanged starts video playback whenever the surface
        // gets a size.
        surfaceHolder.addCallback(this);
        wallpaperView = findViewById(R.id.iv_wallpaper);
        contactNameView = findViewById(R.id.tv_contact_name);
        phoneNumberView = findViewById(R.id.tv_phone_number);
        phoneAreaView = findViewById(R.id.tv_phone_area);
        rejectButton = findViewById(R.id.btn_reject);
        acceptButton = findViewById(R.id.btn_accept);
        centerButtonView = findViewById(R.id.btn_center_view);
        centerAnimView = findViewById(R.id.btn_center_anim);
        buttonLayout = findViewById(R.id.button_layout);
        // Both Lottie views are set to loop indefinitely, but they only play once
        // setAcceptAndRejectWay selects mode 2 or 3.
        centerButtonView.setRepeatCount(ObjectAnimator.INFINITE);
        centerButtonView.setAnimation(StringDecoder.decode(""));
        centerButtonView.setImageAssetsFolder(StringDecoder.decode(""));
        centerAnimView.setRepeatCount(ObjectAnimator.INFINITE);
        centerAnimView.setAnimation(StringDecoder.decode(""));
        centerAnimView.setImageAssetsFolder(StringDecoder.decode(""));
        rejectButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        centerButtonView.setOnTouchListener(this);
        // Posted, so the saved style is applied on the UI thread after construction and
        // attachment. The location reads that setLayoutMode then posts can see laid-out positions.
        rejectButton.post(new Runnable() {
            @Override
            public void run() {
                CustomCallEntity entity = CallView.getSavedCustomCall();
                int acceptWay = entity.getAcceptWay();
                setAcceptAndRejectWay(acceptWay);
                // The saved resource ids replace whatever images the inflated layout set on the
                // two buttons.
                setButtonImages(entity.getAcceptRes(), entity.getRejectRes());
            }
        });

    }

    /**
     * Creates a new player on the application context. It is called on every attach in video mode,
     * so each attach replaces the previous reference.
     */
    public final void initVideoPlayer() {
        videoPlayer = new DefaultVideoPlayer(CommonApp.getInstance().getContext());

        videoPlayer.setVolume(1, 1);
        // 分辨率改变回调
        videoPlayer.setOnVideoSizeChangedListener((width, height) -> setSurfaceSize(width, height));
    }

    /**
     * type decides the mode once per attach. With 0 it shows the surface and creates the player,
     * which waits for surfaceChanged to supply a surface and start. Any other value shows the
     * wallpaper instead.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StringDecoder.decode("");
        PermissionTracker.trackEvent(StringDecoder.decode(""), "");
        if (type == 0) {
            surfaceView.setVisibility(VISIBLE);
            initVideoPlayer();
        } else {
            wallpaperView.setVisibility(VISIBLE);
            // Falls back to the bundled background when videoSource is empty; the image is
            // center-cropped and cached with Glide's automatic disk strategy.
            Glide.with(getContext()).asDrawable().load(TextUtils.isEmpty(videoSource) ? R.drawable.call_show_bg_default : videoSource).centerCrop().apply(new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(wallpaperView);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StringDecoder.decode("");
        // Releases the player but keeps the reference, so a later attach in video mode creates a
        // fresh player.
        releasePreview();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        //传统模式接听/拒接点击
        if (acceptRejectWay != 1) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_reject) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.onReject();
            }
            PermissionTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), "");
        } else if (id == R.id.btn_accept) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.onAccept();
            }
            PermissionTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        StringDecoder.decode("");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        StringDecoder.decode("");
        if (type == 0) {
            videoPlayer.reset();
            videoPlayer.setSurface(holder.getSurface());
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only pauses; releasing the player is left to onDetachedFromWindow.
        StringDecoder.decode("");
        if (type == 0)
            pausePreview();
    }

    /**
     * Null-guarded, so calls before initVideoPlayer or in wallpaper mode do nothing. videoSource
     * is passed on unchanged.
     */
    public void startPreview() {
        if (videoPlayer != null) {
            videoPlayer.setDataSource(videoSource);
            videoPlayer.start();
        }
    }

    public void pausePreview() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void releasePreview() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //lottie动画点击/滑动事件
        int id = view.getId();
        if (id == R.id.btn_reject) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.onReject();
            }
            PermissionTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), "");
        } else if (id == R.id.btn_accept) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (userActionListener != null) {
                userActionListener.onAccept();
            }
            PermissionTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), "");
        } else if (id == R.id.btn_center_view) {
            handleCenterTouch(event);
            return true;
        }
        return false;
    }

    //重新设置点击事件
    public void setOnUserActionListener(OnUserActionListener userActionListener) {
        // Replaces any earlier listener. With null, every accept and reject path still runs but
        // notifies nobody.
        this.userActionListener = userActionListener;
    }


    @SuppressLint("")
    public void setPhoneNumber(String phoneNumber) {
        // Null becomes "", so setText and the contact comparison always get a non-null string.
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        phoneNumberView.setText(phoneNumber);
        SystemUtil.queryPhoneNumberInfoAsync(getContext(), phoneNumber, phoneNumberInfo -> showPhoneArea(phoneNumberInfo));

        String name = StringDecoder.decode("");
        if (ContextCompat.checkSelfPermission(getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            String[] PROJECTION = {
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            };
            ContentResolver resolver = getContext().getContentResolver();
            if (resolver != null) {
                Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        PROJECTION,
                        null,
                        null,
                        null);
                // The null check covers a failed query. The loop reads rows until the first match,
                // then breaks.
                while (cursor != null && cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    if (!TextUtils.isEmpty(number) && TextUtils.equals(phoneNumber, number.replace(" ", ""))) {
                        name = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        break;
                    }
                }
                // Closes the cursor after both a full scan and an early break.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        contactNameView.setText(name);
    }

    /**
     * Makes the area view visible only when the lookup has a province or a city, joined by one
     * space. Otherwise the view's visibility is left as it was.
     */
    private void showPhoneArea(PhoneNumberInfo phoneNumberInfo) {
        if ((phoneNumberInfo != null && (!TextUtils.isEmpty(phoneNumberInfo.getProvince()) || !TextUtils.isEmpty(phoneNumberInfo.getCity())))) {
            phoneAreaView.setVisibility(VISIBLE);
            phoneAreaView.setText(phoneNumberInfo.getProvince() + " " + phoneNumberInfo.getCity());
        }
    }

    /**
     * 调整播放分辨率
     */
    private void setSurfaceSize(int width, int height) {
        // 调整分辨率
        surfaceView.scaleToFill(width, height);
    }

    /**
     * Only stores the value; it takes effect at the next attach in wallpaper mode or the next
     * surfaceChanged in video mode.
     */
    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * The single target for every accept and reject path: button taps in mode 1 and knob releases
     * in modes 2 and 3.
     */
    public interface OnUserActionListener {
        void onReject();

        void onAccept();
    }

    /**
     * Mode 2 pairs the playing knob with layout mode 1 (vertical), and mode 3 pairs it with layout
     * mode 0 (horizontal). Any other value hides and stops both animations and uses layout mode 0.
     * For example, 2 shows the knob with reject above it and accept below.
     */
    public void setAcceptAndRejectWay(int acceptAndRejectWay) {
        this.acceptRejectWay = acceptAndRejectWay;
        if (acceptAndRejectWay == 2) {
            if (centerButtonView != null) {
                centerButtonView.setVisibility(VISIBLE);
                centerButtonView.playAnimation();
                centerAnimView.setVisibility(VISIBLE);
                centerAnimView.playAnimation();
            }
            setLayoutMode(1);
        } else if (acceptAndRejectWay == 3) {
            if (centerButtonView != null) {
                centerButtonView.setVisibility(VISIBLE);
                centerButtonView.playAnimation();
                centerAnimView.setVisibility(VISIBLE);
                centerAnimView.playAnimation();
            }
            setLayoutMode(0);
        } else {
            if (centerButtonView != null) {
                centerButtonView.setVisibility(INVISIBLE);
                centerButtonView.cancelAnimation();
                centerAnimView.setVisibility(INVISIBLE);
                centerAnimView.cancelAnimation();
            }

            setLayoutMode(0);
        }
    }


    /**
     * Rebuilds the two buttons' constraints around the center knob and posts fresh screen-location
     * reads for all three controls. Those reads run after this call returns, not mid-change. Any
     * mode other than 0 or 1 only records the value and refreshes the locations.
     */
    public final void setLayoutMode(int layoutMode) {
        // If either button is missing, nothing changes, layoutMode included.
        if (acceptButton != null && rejectButton != null) {

            acceptButton.post(() -> cacheAcceptButtonLocation());
            rejectButton.post(() -> cacheRejectButtonLocation());
            centerButtonView.post(() -> cacheCenterButtonLocation());
            this.layoutMode = layoutMode;
            if (layoutMode == 1) {
                ConstraintLayout.LayoutParams acceptLayoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Mode 1 centres both buttons on the knob by matching start and end: accept sits
                // 10 below it, reject 10 above it and 20 from the parent's top.
                acceptLayoutParams.startToStart = R.id.btn_center_view;
                acceptLayoutParams.topToBottom = R.id.btn_center_view;
                //增加间距
                acceptLayoutParams.topMargin = DimenUtil.toPx(getContext(), 10);
                acceptLayoutParams.endToEnd = R.id.btn_center_view;
                acceptButton.setLayoutParams(acceptLayoutParams);
                acceptButton.requestLayout();
                ConstraintLayout.LayoutParams rejectLayoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rejectLayoutParams.startToStart = R.id.btn_center_view;
                rejectLayoutParams.bottomToTop = R.id.btn_center_view;
                rejectLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                rejectLayoutParams.bottomMargin = DimenUtil.toPx(getContext(), 10);
                rejectLayoutParams.topMargin = DimenUtil.toPx(getContext(), 20);
                rejectLayoutParams.endToEnd = R.id.btn_center_view;
                rejectButton.setLayoutParams(rejectLayoutParams);
                rejectButton.requestLayout();
                // Turns the center animation a quarter turn so it follows the vertical drag axis.
                centerAnimView.setRotation(90);

            } else if (layoutMode == 0) {
                ConstraintLayout.LayoutParams acceptLayoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Mode 0 keeps both buttons level with the knob, pinned 60 in from the parent's
                // right and left edges respectively.
                acceptLayoutParams.topToTop = R.id.btn_center_view;
                acceptLayoutParams.bottomToBottom = R.id.btn_center_view;
                acceptLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                //增加间距
                acceptLayoutParams.rightMargin = DimenUtil.toPx(getContext(), 60);
                acceptButton.setLayoutParams(acceptLayoutParams);
                acceptButton.requestLayout();
                ConstraintLayout.LayoutParams rejectLayoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rejectLayoutParams.topToTop = R.id.btn_center_view;
                rejectLayoutParams.bottomToBottom = R.id.btn_center_view;
                rejectLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                rejectLayoutParams.leftMargin = DimenUtil.toPx(getContext(), 60);
                rejectButton.setLayoutParams(rejectLayoutParams);
                rejectButton.requestLayout();
                centerAnimView.setRotation(0);

            }
        }

    }

    /**
     * These three readers are only called from runnables posted in setLayoutMode, and they fill
     * the arrays that handleCenterTouch compares against.
     */
    private void cacheCenterButtonLocation() {
        centerButtonView.getLocationOnScreen(centerLocation);
    }

    private void cacheRejectButtonLocation() {
        rejectButton.getLocationOnScreen(rejectLocation);
    }

    private void cacheAcceptButtonLocation() {
        acceptButton.getLocationOnScreen(acceptLocation);
    }

    /**
     * Drags the knob along one axis within a window bounded by the cached button positions, then
     * snaps it back on release and decides by where the finger was lifted.
     */
    public final void handleCenterTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                centerButtonView.setAlpha(0.5f);
                // Raw screen coordinates keep the offset in the same space as the cached
                // getLocationOnScreen values.
                touchDownPos = layoutMode == 0 ? event.getRawX() : event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (layoutMode == 0) {
                    float transX = event.getRawX() - touchDownPos;
                    // Example with center 500, reject 100, accept 900 and a margin of 72: transX
                    // 200 gives 700, which is above 28 and below 828, so the knob moves 200.
                    if ((centerLocation[0] + transX) > (rejectLocation[0] - edgeMarginPx)
                            &&
                            (centerLocation[0] + transX) < (acceptLocation[0] - edgeMarginPx)
                    ) {
                        centerButtonView.setTranslationX(transX);
                    } else {
                        // Outside the window the knob is pinned at an end computed from the accept
                        // distance. With the numbers above, transX 400 gives 900 - 500 - 72 = 328,
                        // and transX -450 gives -(400) + 72 = -328.
                        centerButtonView.setTranslationX(
                                transX > 0 ?
                                        (acceptLocation[0] - centerLocation[0] - edgeMarginPx)
                                        :
                                        -(acceptLocation[0] - centerLocation[0]) + edgeMarginPx);
                    }
                } else {
                    // Same rule on the Y axis, using index 1 of each cached location.
                    float transY = event.getRawY() - touchDownPos;
                    if ((centerLocation[1] + transY) > (rejectLocation[1] - edgeMarginPx)
                            &&
                            (centerLocation[1] + transY) < (acceptLocation[1] - edgeMarginPx)
                    ) {
                        centerButtonView.setTranslationY(transY);
                    } else {
                        centerButtonView.setTranslationY(transY > 0 ?
                                (acceptLocation[1] - centerLocation[1] - edgeMarginPx)
                                :
                                -(acceptLocation[1] - centerLocation[1]) + edgeMarginPx);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // On release the decision uses the finger's raw position, not the knob's. With
                // reject 100, accept 900 and margin 72, x ≤ 172 rejects, x ≥ 972 accepts, and
                // anything between does nothing.
                centerButtonView.setAlpha(1f);
                if (layoutMode == 0) {
                    float x = event.getRawX();
                    centerButtonView.setTranslationX(0);
                    if (x <= (rejectLocation[0] + edgeMarginPx)) {
                        if (userActionListener != null) {
                            userActionListener.onReject();
                        }
                    } else if (x >= (acceptLocation[0] + edgeMarginPx)) {
                        if (userActionListener != null) {
                            userActionListener.onAccept();
                        }

                    }
                } else {
                    // Vertical counterpart: y at or above reject's top plus the margin rejects,
                    // and y at or past accept's top plus the margin accepts.
                    float y = event.getRawY();
                    centerButtonView.setTranslationY(0);
                    if (y <= (rejectLocation[1] + edgeMarginPx)) {
                        if (userActionListener != null) {
                            userActionListener.onReject();
                        }
                    } else if (y >= (acceptLocation[1] + edgeMarginPx)) {
                        if (userActionListener != null) {
                            userActionListener.onAccept();
                        }
                    }

                }
                break;
        }
    }

    /**
     * Takes drawable resource ids and sets nothing if either button is missing.
     */
    public void setButtonImages(int acceptRes, int rejectRes) {
        if (rejectButton != null && acceptButton != null) {
            acceptButton.setImageResource(acceptRes);
            rejectButton.setImageResource(rejectRes);
        }
    }

    /**
     * 0 selects video and any other value selects wallpaper. It is read in onAttachedToWindow and
     * the surface callbacks, so set it before the view is attached.
     */
    public void setType(int type) {
        this.type = type;
    }
}
