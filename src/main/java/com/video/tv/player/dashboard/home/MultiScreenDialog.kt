/*
 * Shows a three-column grid of six multi-screen layouts and, on a pick, either explains why the
 * user's connection limit blocks it or opens MultiScreenActivity with the layout's screen count
 * and id. The limit comes from the stored Xstream user info and is kept in the maxConnections
 * field, which the click handler reads each time. While that field is null, every pick launches
 * without a check.
 */
package com.video.tv.player.dashboard.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.dashboard.home.multiscreen.MultiScreenActivity
import com.video.tv.player.models.MultiScreenModel
import com.video.tv.player.R
import io.nn.neun.DialogMultiScreenBinding
import io.nn.neun.HomeViewModel
import io.nn.neun.MultiScreenAdapter
import io.nn.neun.parseIntOrZero
import io.nn.neun.setVerticalGrid
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiScreenDialog : DialogFragment() {

    private lateinit var binding: DialogMultiScreenBinding

    /**
     * The view model is owned by the parent fragment, so this dialog must be shown as a child
     * fragment or requireParentFragment throws.
     */
    val viewModel: HomeViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Stays null until the user-info callback delivers a record. It also stays null if no record
     * exists.
     */
    private var maxConnections : String ?=null

    /**
     * Read from the bundle built by newInstance. requireArguments throws if the dialog was created
     * without it.
     */
    private val isMobile: Boolean by lazy { requireArguments().getBoolean("IS_MOBILE") }

    companion object {
        val TAG: String = MultiScreenDialog::class.java.simpleName

        fun newInstance(isMobile: Boolean): MultiScreenDialog {
            val fragment = MultiScreenDialog()
            fragment.arguments = bundleOf("IS_MOBILE" to isMobile)
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMultiScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback only sets maxConnections. A pick made before it runs falls into the
        // unchecked launch branch.
        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo {
            if (it!= null) {
                maxConnections = it.max_connection
            }
        }


        // The id is sent as the layout type. The entries with ids 1 and 2 share a screen count of
        // 3, and those with ids 3 and 4 share 4, so only id and drawable tell them apart.
        val list = listOf(
            MultiScreenModel(id = 0, screenCount = 2, drawableId = R.drawable.ic_multi_screen_2),
            MultiScreenModel(id = 1, screenCount = 3, drawableId = R.drawable.ic_multi_screen_3),
            MultiScreenModel(id = 2, screenCount = 3, drawableId = R.drawable.ic_multi_screen_3_2),
            MultiScreenModel(id = 3, screenCount = 4, drawableId = R.drawable.ic_multi_screen_4),
            MultiScreenModel(id = 4, screenCount = 4, drawableId = R.drawable.ic_multi_screen_4_2),
            MultiScreenModel(id = 5, screenCount = 6, drawableId = R.drawable.ic_multi_screen_6),
        )
        val adapter = MultiScreenAdapter(list) {
            val connections = maxConnections
            if (connections!=null) {
                val userMaxConnected = connections.parseIntOrZero()
                // A limit of 1 gets its own message for every layout. For example, a limit of 2
                // with the 3-screen layout fails 2 < 3, so the toast shows 2 and 3.
                if (userMaxConnected == 1){
                    Toast.makeText(context, getString(R.string.you_only_have_1_connection_you_cannot_use_multi_screen), Toast.LENGTH_SHORT).show()
                }else if (userMaxConnected < it.screenCount){
                    Toast.makeText(context, getString(R.string.multiple_screens_message,userMaxConnected,it.screenCount), Toast.LENGTH_SHORT).show()

                }else {
                    val intent = Intent(requireActivity(), MultiScreenActivity::class.java).apply {
                        putExtra("MULTI_SCREEN_COUNT", it.screenCount)
                        putExtra("MULTI_SCREEN_LAYOUT_TYPE", it.id)
                    }
                    requireActivity().startActivity(intent)
                    // dismissAllowingStateLoss avoids an exception if the host has already saved
                    // its state.
                    dismissAllowingStateLoss()

                }
            }else{
                val intent = Intent(requireActivity(), MultiScreenActivity::class.java).apply {
                    putExtra("MULTI_SCREEN_COUNT", it.screenCount)
                    putExtra("MULTI_SCREEN_LAYOUT_TYPE", it.id)
                }
                requireActivity().startActivity(intent)
                dismissAllowingStateLoss()
            }
        }
        binding.vgvMultiScreen.setVerticalGrid(3)
        binding.vgvMultiScreen.adapter = adapter
    }


}
