/*
 * Shows templates in a two-column grid and, once one is tapped, lets the user get an image either
 * from the camera or from the image picker. The tapped template's type goes into selectedType, and
 * a dialog offers the choice of source. Each source first checks its permission, asking for it
 * after an explanation dialog if needed, and then launches its result contract. A returned URI
 * goes to ShengxinCombineActivity.setSelectedUri, and the combine route is then opened with that
 * type. photoUri and selectedType are shared between launch time and the callback, so both are
 * saved in the instance state.
 */
package com.dalvebex.effects167015

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.fragment.AbstractFragment
import com.dalvebex.effects167015.databinding.ShengxinFragmentHomeBinding
import java.io.File
import unnamed.Analytics
import unnamed.PermissionHelper2

@Route(path = "/167015/HomeFragment")
class ShengxinHomeFragment : AbstractFragment<ShengxinFragmentHomeBinding>() {
    
    /**
     * Created in initView, which is also where its click listener is attached.
     */
    private lateinit var mAdapter: ShengxinTemplateAdapter
    
    /**
     * Set just before the camera launches, because the TakePicture result is only a success flag
     * and holds no URI.
     */
    private var photoUri: Uri? = null

    /**
     * Both launchers are registered in onCreate because registerForActivityResult throws if it is
     * called after the fragment reaches STARTED.
     */
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var selectPictureLauncher: ActivityResultLauncher<String>
    /**
     * Template type of the last tapped item, sent as the "type" extra and defaulting to 0.
     */
    private var selectedType = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera's result may come to a recreated fragment: the photo's URI and the type come back with it.
        photoUri = savedInstanceState?.getParcelable("photoUri")
        // The elvis operator only covers a null bundle, since getInt on a missing key already
        // gives 0.
        selectedType = savedInstanceState?.getInt("selectedType") ?: 0
        takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if(success){
                ShengxinCombineActivity.setSelectedUri(photoUri)
                openCombineActivity()
            }
        }
        selectPictureLauncher = registerForActivityResult(ActivityResultContracts.GetContent()){uri ->
            uri?.let {
                ShengxinCombineActivity.setSelectedUri(uri)
                openCombineActivity()
            }
        }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
        outState.putInt("selectedType", selectedType)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ShengxinFragmentHomeBinding {
        return ShengxinFragmentHomeBinding.inflate(inflater)
    }
    
    override fun initView() {

        binding.rlvTemplate.apply {
            mAdapter = ShengxinTemplateAdapter()
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = mAdapter
        }
        
        mAdapter.setOnItemClickListener {
            // The type is stored before the dialog, so either source later routes with it.
            selectedType = it.type
            showSelectDialog(it)
        }
    }
    
    override fun initData() {
    }

    // Temp file in the external cache when storage is mounted, else the internal cache, shared through the FileProvider
    private fun createTempImageUri(): Uri {
        val tempFile = File.createTempFile(
            "tmp_image_file",
            ".png",
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                requireContext().externalCacheDir
            } else {
                requireContext().cacheDir
            },
        ).apply {
            createNewFile()
            deleteOnExit()
        }
        // The authority has to match a FileProvider configured for this cache directory, otherwise
        // getUriForFile throws.
        return FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", tempFile)
    }

    private fun launchCamera() {
        // Each launch gets a new temp file, stored before launch so the callback and saved state
        // can read it.
        photoUri = createTempImageUri()
        takePictureLauncher.launch(photoUri)
    }

    private fun selectPicture(){
        selectPictureLauncher.launch("image/*")
    }

    private fun openCombineActivity(){
        // Only the type travels as a route extra, while the image reaches the activity through the
        // static setter.
        Analytics.route("/167015/CombineActivity","type" to selectedType)
    }

    private fun showSelectDialog(item: ShengxinTemplateAdapter.TemplateItem){
        ShengxinSelectDialog.newInstance(childFragmentManager).setOnSelectListener {
            // Choice 0 means the camera and 1 means the gallery, and any other value does nothing.
            when(it){
                0 -> {
                    requestCameraPermission()
                }
                1 -> {
                    requestStoragePermission()
                }
            }
        }
    }

    private fun requestCameraPermission(){
        // A missing permission first shows an explanation dialog, and the system request starts
        // only if the user confirms. Only onGranted is overridden, so the camera opens only after
        // a grant.
        if(PermissionHelper2.hasPermission(requireContext(),PermissionHelper2.cameraPermission())){
            launchCamera()
        }else{
            ShengxinPermissionDialog.newInstance(childFragmentManager,"该功能需要自行拍摄照片后完成制作，需要授予拍摄权限后访问相机，请问是否继续？")
                .apply {
                    setOnConfirmListener {
                        PermissionHelper2.request(requireActivity(),"<b>相机权限使用说明</b><br>用于用户拍摄照片","shengxin_camera_permission", object : PermissionHelper2.PermissionCallback(){
                            override fun onGranted() {
                                super.onGranted()
                                launchCamera()
                            }
                        })
                    }
                }
        }
    }

    private fun requestStoragePermission(){
        // This is the same flow as the camera path, but for storage, and it ends in the image
        // picker.
        if(PermissionHelper2.hasPermission(requireContext(),PermissionHelper2.storagePermission())){
            selectPicture()
        }else{
            ShengxinPermissionDialog.newInstance(childFragmentManager,"该功能需要自行上传照片后完成制作，需要授予存储权限后访问相册，请问是否继续？")
                .apply {
                    setOnConfirmListener {
                        PermissionHelper2.request(requireActivity(), "<b>存储权限使用说明</b><br>用于获取用户选择的相册图片", "shengxin_storage_permission", object : PermissionHelper2.PermissionCallback(){
                            override fun onGranted() {
                                super.onGranted()
                                selectPicture()
                            }
                        })
                    }
                }
        }

    }

}
