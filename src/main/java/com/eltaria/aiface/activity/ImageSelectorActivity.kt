/*
 * Lets the user pick a picture from a three-column grid, or take one with the camera, and returns
 * the chosen path to the caller. The view model loads images into LiveData, which this activity
 * observes and passes to the adapter. The grid tap and the camera result both end in
 * finishWithResult, which sets RESULT_OK with the path under a decoded key. The adapter is
 * lateinit, so initView must assign it before the observer delivers a list.
 */
package com.eltaria.aiface.activity

import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.adapter.ImageListAdapter
import com.eltaria.aiface.databinding.ActivityImageSelectorBinding
import com.eltaria.aiface.vm.ImageSelectorViewModel
import unnamed.PermissionHelper2
import unnamed.StatusBarHelper
import unnamed.StringDecoder

class ImageSelectorActivity : AbstractActivity<ActivityImageSelectorBinding>() {

    lateinit var adapter: ImageListAdapter

    private val viewModel by viewModels<ImageSelectorViewModel>()

    override fun inflateBinding(inflater: LayoutInflater): ActivityImageSelectorBinding {
        return ActivityImageSelectorBinding.inflate(inflater)
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle, so list updates stop once it is
        // destroyed.
        viewModel.getImages().observe(this) { list ->
            adapter.submitList(list)
        }

        viewModel.getAllImage(this)
        viewModel.initAd(this, binding.adCard)
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this, false)
        binding.backButton.setOnClickListener {
            finish()
        }

        val recyclerView = binding.recyclerView
        // Each tapped item is handled by its type. Type 1 returns its path at once. Type 2 asks
        // for a permission and then opens CameraActivity. Any other type closes nothing and
        // returns nothing.
        adapter = ImageListAdapter { image ->
            when (image.type) {
                1 -> {
                    finishWithResult(image.path)
                }

                2 -> {
                    PermissionHelper2.request(
                        this@ImageSelectorActivity,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        object : PermissionHelper2.PermissionCallback() {
                            override fun onGranted() {
                                super.onGranted()
                                val intent = Intent(this@ImageSelectorActivity, CameraActivity::class.java)
                                // Request code 24 links this launch to the check in
                                // onActivityResult. If only one of the two values is changed, the
                                // camera result is ignored.
                                startActivityForResult(intent, 24)
                            }
                        },
                    )
                }

                else -> {
                    // the message is built but not shown
                    StringDecoder.decode("")
                    StringDecoder.decode("") + image.path
                }
            }
        }
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
    }

    private fun finishWithResult(path: String) {
        val intent = Intent()
        intent.putExtra(StringDecoder.decode(""), path)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera result, or one with no data, leaves the selector open. A missing path
        // extra becomes "" rather than null, so the caller still receives RESULT_OK with an empty
        // path.
        if (requestCode == 24) {
            if (data != null && resultCode == RESULT_OK) {
                val result =
                    data.extras?.getString(StringDecoder.decode("")) ?: ""
                finishWithResult(result)
            }
        }
    }
}
