/*
 * Runs a capture-and-review screen. A CameraX controller bound to the activity lifecycle drives
 * the preview, and it is created only after the permission request is granted. An integer state
 * steers the shutter button: in state 1 it takes a photo into MediaStore, in state 2 it shows a
 * toast while a capture is in flight, and in state 3 it returns the saved image's file path to the
 * caller as the activity result. Retake goes back to state 1 and swaps the result views back for
 * the capture views.
 */
package com.eltaria.aiface.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.bumptech.glide.Glide
import com.eltaria.aiface.R
import com.eltaria.aiface.databinding.ActivityCameraBinding

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PermissionHelper2
import unnamed.ViewUtils
import unnamed.UriHelper
import unnamed.StatusBarHelper
import unnamed.StringDecoder

class CameraActivity : AbstractActivity<ActivityCameraBinding>() {


    /**
     * Created in startCamera only after permission is granted. The preview view and every capture
     * and switch call share this one instance.
     */
    private var cameraController: LifecycleCameraController? = null
    private var savedUri: Uri? = null
    /**
     * It is flipped before switchCamera runs, so it tracks the requested lens even when that lens
     * is missing and the selector stays unchanged.
     */
    private var useBackCamera = true // true表示使用后置摄像头
    /**
     * takePhoto sets this to 2. A capture error or a retake sets it back to 1, and a saved image
     * sets it to 3.
     */
    private var state = 1 // 1 - initial, 2 - process, 3 - finish
    override fun initData() {
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this, true)
        // Camera setup waits for the grant callback, and a denial closes the screen instead.
        PermissionHelper2.request(
            this,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            object : PermissionHelper2.PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    startCamera()
                }

                override fun onDenied() {
                    super.onDenied()
                    finish()
                }
            }
        )
        // Listeners are attached right away, whatever the permission outcome turns out to be.
        setupClickListeners()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(inflater)
    }

    private fun setupClickListeners() {
        binding.shutterButton.setOnClickListener {
            when (state) {
                1 -> takePhoto()
                2 -> ToastUtils.showShort(StringDecoder.decode(""))
                else -> handleBack()
            }
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.btnSwitchCamera.setOnClickListener {
            useBackCamera = !useBackCamera // 切换摄像头
            switchCamera(useBackCamera)
        }

        binding.btnCancel.setOnClickListener {
            finish()
        }

        // Only the state and views are rewound here; savedUri keeps the previous photo until the
        // next successful capture replaces it.
        binding.btnRetake.setOnClickListener {
            state = 1
            ViewUtils.hide(binding.groupResult)
            ViewUtils.show(binding.groupCapture)
            binding.shutterButton.setImageResource(R.drawable.icon_take_photo)
        }
    }

    private fun handleBack() {
        // The Uri is turned into a file path on the IO dispatcher before it goes into the result
        // Intent.
        lifecycleScope.launch(Dispatchers.IO) {
            var filePath: String? = ""
            savedUri?.let { filePath = UriHelper.toFilePath(this@CameraActivity, it) }
            val intent = Intent().apply {
                putExtra(StringDecoder.decode(""), filePath)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun startCamera() {
        val controller = LifecycleCameraController(this)
        // Availability is checked once the controller's initialization future completes, with the
        // listener running on the main executor.
        controller.initializationFuture.addListener({
            checkCameraAvailable(controller, this)
        }, ContextCompat.getMainExecutor(this))
        // Binding ties camera open and close to this activity's lifecycle, and attaching the
        // controller to previewView shows its frames.
        controller.bindToLifecycle(this)
        binding.previewView.controller = controller
        cameraController = controller
    }

    private fun switchCamera(useBackCamera: Boolean) {
        val cameraSelector = if (useBackCamera) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        // When the device lacks the requested lens, the current selector is kept and a toast is
        // shown.
        if (cameraController?.hasCamera(cameraSelector) == true) {
            cameraController?.cameraSelector = cameraSelector
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    private fun takePhoto() {
        // The capture is marked as in flight before the async call, so further shutter taps only
        // show a toast until a callback changes the state.
        state = 2
        // The timestamp name follows the pattern in the companion object. Locale.US keeps the
        // formatted digits the same whatever the device locale is.
        val fileName = SimpleDateFormat(fileNameFormat, Locale.US).format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(StringDecoder.decode(""), fileName)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            // This extra column is added only on API 29 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        }

        // The photo is written to the shared external images collection through the content
        // resolver, and the values above describe the new row.
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(
            contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ).build()

        // Callbacks run on the main executor, so they can update views directly.
        cameraController?.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    state = 1
                    StringDecoder.decode("") + exc.message
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    StringDecoder.decode("") + output.savedUri
                    // Kept for handleBack, which turns it into a file path for the result.
                    savedUri = output.savedUri
                    state = 3
                    ViewUtils.show(binding.groupResult)
                    ViewUtils.hide(binding.groupCapture)
                    binding.shutterButton.setImageResource(R.drawable.icon_camera_photo_finish)
                    // The preview loads the image from its content Uri, not from a file path.
                    Glide.with(this@CameraActivity)
                        .load(savedUri)
                        .into(binding.ivPreview)
                }
            }
        )
    }

    private fun checkCameraAvailable(controller: LifecycleCameraController, activity: CameraActivity) {
        val cameraSelector = controller.cameraSelector
        if (!controller.hasCamera(cameraSelector)) {
            ToastUtils.showShort(StringDecoder.decode(""))
            activity.finish()
        }
    }

    companion object {
        /**
         * The file name pattern is decoded once and shared by all instances.
         */
        private val fileNameFormat = StringDecoder.decode("")
    }
}
