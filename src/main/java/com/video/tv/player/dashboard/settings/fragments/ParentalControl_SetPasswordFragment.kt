/*
 * Collects a four-digit parental PIN and a matching confirmation from an on-screen numeric
 * keyboard, then saves the PIN to device preferences. Keys fill the first PIN until it has four
 * digits and only then feed the confirmation. Each edit redraws that row's four digit views,
 * masked or not according to the row's eye icon. On success it hands navigation to a view model
 * shared with the parent fragment.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.ParentalControlSetPasswordBinding
import io.nn.neun.ParentalControlViewModel
import io.nn.neun.PrefKeys
import io.nn.neun.StringEmptyCheck
import io.nn.neun.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentalControl_SetPasswordFragment : BaseFragment() {

    private lateinit var binding: ParentalControlSetPasswordBinding
    /**
     * Scoped to the parent fragment so this screen and its parent share one instance; hosting this
     * fragment without a parent fragment makes requireParentFragment throw.
     */
    private val viewModel: ParentalControlViewModel by viewModel(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParentalControlSetPasswordBinding.inflate(inflater, container, false)
        init()
        initListener()
        return binding.root
    }

    private fun init() {
        // Both eye icons start selected, and a row's selected state is passed as the masking flag
        // whenever that row is redrawn.
        binding.imgPwdEye.isSelected = true
        binding.imgCPwdEye.isSelected = true
        binding.keyboardNumeric.requestFocus()
    }

    private fun initListener() {
        // The digits live only in these locals captured by every listener, so all handlers see the
        // same values; they start empty each time the view is created.
        var pwd = ""
        var confirmPwd = ""
        val idsPwd = listOf(binding.txtPwd1, binding.txtPwd2, binding.txtPwd3, binding.txtPwd4)
        val idsConfirmPwd = listOf(binding.txtCPwd1, binding.txtCPwd2, binding.txtCPwd3, binding.txtCPwd4)

        // Toggle password visibility
        binding.imgPwdEye.setOnClickListener {
            // Redraws with the flipped state before storing it on the icon, so the digits and the
            // icon stay in step.
            StringEmptyCheck.setPinDigits(idsPwd, pwd, !it.isSelected)
            it.isSelected = !it.isSelected
        }

        binding.imgCPwdEye.setOnClickListener {
            StringEmptyCheck.setPinDigits(idsConfirmPwd, confirmPwd, !it.isSelected)
            it.isSelected = !it.isSelected
        }

        // Keyboard numeric input
        binding.keyboardNumeric.setKeyboardInputListener { number ->
            if (pwd.length < 4) {
                // Once this holds four digits, later keys go to the confirmation, and once both
                // hold four, keys are ignored; deleting from the first PIN makes keys go there
                // again even if the confirmation has digits.
                pwd += number
                StringEmptyCheck.setPinDigits(idsPwd, pwd, binding.imgPwdEye.isSelected)
            } else if (confirmPwd.length < 4) {
                confirmPwd += number
                StringEmptyCheck.setPinDigits(idsConfirmPwd, confirmPwd, binding.imgCPwdEye.isSelected)
            }
        }

        // Delete buttons
        binding.imgPwdDelete.setOnClickListener {
            // dropLast on an empty string returns an empty string, so further presses leave the
            // row empty.
            pwd = pwd.dropLast(1)
            StringEmptyCheck.setPinDigits(idsPwd, pwd, binding.imgPwdEye.isSelected)
        }

        binding.imgCPwdDelete.setOnClickListener {
            confirmPwd = confirmPwd.dropLast(1)
            StringEmptyCheck.setPinDigits(idsConfirmPwd, confirmPwd, binding.imgCPwdEye.isSelected)
        }

        // Submit button
        binding.btnPCPwdSubmit.setOnClickListener {
            when {
                pwd.isEmpty() -> requireActivity().showToast(R.string.please_enter_password)
                confirmPwd.isEmpty() -> requireActivity().showToast(R.string.please_enter_password)
                // Length is not checked here: only an empty or differing entry is rejected with a
                // toast, while equal entries such as "1234" and "1234" are saved.
                pwd != confirmPwd -> requireActivity().showToast(R.string.password_not_matched)
                else -> {
                    requireActivity().showToast(R.string.password_set_successfully)
                    // The PIN is written under the parental-control key before navigation is
                    // requested.
                    AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, pwd)
                    viewModel.navigate(101)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ParentalControl_SetPasswordFragment {
            return ParentalControl_SetPasswordFragment()
        }
    }
}
