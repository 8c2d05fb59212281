/*
 * Gates parental-control settings behind a four-digit PIN typed on an on-screen keyboard. The
 * entered PIN lives in one local string that the keyboard, backspace, visibility-toggle and OK
 * handlers all capture and update. OK compares it with the stored PIN and, on a match, asks the
 * parent's view model to navigate with code 103. Cancel navigates with code 102.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.KeyboardInputListener
import io.nn.neun.ParentalControlPasswordBinding
import io.nn.neun.ParentalControlViewModel
import io.nn.neun.PrefKeys
import io.nn.neun.StringEmptyCheck
import io.nn.neun.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentalControl_PasswordFragment : BaseFragment() {

    private lateinit var binding: ParentalControlPasswordBinding
    /**
     * Scoped to the parent fragment, so navigate calls go to the instance the parent shares.
     */
    private val viewModel: ParentalControlViewModel by viewModel(ownerProducer = {
        requireParentFragment()
    })

    private fun initFocus() {
        // Starts selected, and this flag is what every setPinDigits call receives as its third
        // argument.
        binding.passwordVisibilityToggle.isSelected = true
        binding.keyboardView.requestFocus()
    }


    private fun setupListeners() {
        // Each call of setupListeners starts with an empty PIN, and all handlers below read and
        // write this same variable.
        var pwd: String = ""
        val idsPwd: List<TextView> = listOf(binding.pwdDigit1, binding.pwdDigit2, binding.pwdDigit3, binding.pwdDigit4)

        binding.passwordVisibilityToggle.setOnClickListener{ view -> // Show/Hide password
            StringEmptyCheck.setPinDigits(idsPwd, pwd, !view.isSelected)
            view.isSelected = !view.isSelected
        }

        binding.keyboardView.setKeyboardInputListener(object : KeyboardInputListener {

            override fun onDigitEntered(digit: String) {
                // For example, "123" plus "4" gives "1234", and any further digit is dropped.
                if (pwd.length < 4) { // Max password size = 4
                    pwd += digit
                    StringEmptyCheck.setPinDigits(idsPwd, pwd, binding.passwordVisibilityToggle.isSelected)
                }
            }
        })


        binding.backspaceButton.setOnClickListener { view -> // Backspace
            pwd = pwd.dropLast(1)
            StringEmptyCheck.setPinDigits(idsPwd, pwd, binding.passwordVisibilityToggle.isSelected)
        }


        binding.okButton.setOnClickListener { view -> // OK
            if (pwd.isEmpty()) {
                showToast(requireActivity(), R.string.please_enter_password)
            }
            else {
                val pwdFromPrefs = AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD)
                if (pwdFromPrefs != pwd) {
                    showToast(requireActivity(), R.string.please_enter_correct_password)
                }
                else viewModel.navigate(103)
            }
        }

        binding.cancelButton.setOnClickListener { view -> // Cancel
            viewModel.navigate(102)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParentalControlPasswordBinding.inflate(inflater, container, false)
        // Must run after inflate, since both steps use the binding.
        initFocus()
        setupListeners()
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = ParentalControl_PasswordFragment()
    }
}
