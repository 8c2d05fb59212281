/*
 * Runs a screen for changing the parental-control PIN. An on-screen keyboard fills three
 * four-digit entries: the old PIN, the new PIN and its confirmation. Each entry has a toggle that
 * redraws its digits and a delete button. The three PIN strings are local variables captured by
 * the listener closures, so they start empty each time the view is created. onCreateView sets the
 * binding before the listeners use it. Submitting after all checks pass, or cancelling, calls
 * navigate(101) on the view model shared with the parent fragment.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.KeyboardInputListener
import io.nn.neun.ParentalControlChangePasswordBinding
import io.nn.neun.ParentalControlViewModel
import io.nn.neun.PrefKeys
import io.nn.neun.ToastUtils
import io.nn.neun.StringEmptyCheck.setPinDigits as updateDigitViews
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentalControl_ChangePasswordFragment : BaseFragment() {


    /**
     * Scoped to the parent fragment, so this instance is shared with it; requireParentFragment
     * throws if this fragment has no parent fragment.
     */
    private val viewModel: ParentalControlViewModel by viewModel(
        ownerProducer = {
            requireParentFragment()
        }
    )

    companion object {
        @JvmStatic
        fun newInstance() =
            ParentalControl_ChangePasswordFragment()
    }

    lateinit var binding: ParentalControlChangePasswordBinding

    /**
     * Every toggle starts selected, and each digit redraw passes its toggle's current state to
     * updateDigitViews.
     */
    private fun initSelection() {
        binding.oldPwdToggle.isSelected = true
        binding.newPwdToggle.isSelected = true
        binding.confirmNewPwdToggle.isSelected = true
        binding.keyboard.requestFocus()
    }

    private fun setupListeners() {

        // The keyboard, delete and submit closures all share these three strings.
        var oldPwd = ""
        var newPwd = ""
        var confirmNewPwd = ""
        val oldPwdIds = listOf(
            binding.oldPwdDigit1,
            binding.oldPwdDigit2,
            binding.oldPwdDigit3,
            binding.oldPwdDigit4
        )
        val newPwdIds = listOf(
            binding.newPwdDigit1,
            binding.newPwdDigit2,
            binding.newPwdDigit3,
            binding.newPwdDigit4
        )
        val confirmNewPwdIds = listOf(
            binding.confirmNewPwdDigit1,
            binding.confirmNewPwdDigit2,
            binding.confirmNewPwdDigit3,
            binding.confirmNewPwdDigit4
        )


        // The redraw gets the flipped state before the toggle itself flips, so the views and the
        // toggle end up agreeing.
        binding.oldPwdToggle.setOnClickListener {
            updateDigitViews(oldPwdIds, oldPwd, !it.isSelected)
            it.isSelected = !it.isSelected
        }
        binding.newPwdToggle.setOnClickListener {
            updateDigitViews(newPwdIds, newPwd, !it.isSelected)
            it.isSelected = !it.isSelected
        }
        binding.confirmNewPwdToggle.setOnClickListener {
            updateDigitViews(confirmNewPwdIds, confirmNewPwd, !it.isSelected)
            it.isSelected = !it.isSelected
        }


        // Digits fill the old, then the new, then the confirmation password, four each
        binding.keyboard.setKeyboardInputListener(object : KeyboardInputListener {
            override fun onDigitEntered(digit: String) {
                // Branches are tried in order. For example, digits 1 to 4 fill oldPwd, 5 to 8 fill
                // newPwd and 9 to 12 fill confirmNewPwd, and any later digits are ignored. If a
                // delete shortens oldPwd to 3, the next digit goes back to oldPwd.
                when {
                    oldPwd.length < 4 -> {
                        oldPwd += digit
                        updateDigitViews(oldPwdIds, oldPwd, binding.oldPwdToggle.isSelected)
                    }

                    newPwd.length < 4 -> {
                        newPwd += digit
                        updateDigitViews(newPwdIds, newPwd, binding.newPwdToggle.isSelected)
                    }

                    confirmNewPwd.length < 4 -> {
                        confirmNewPwd += digit
                        updateDigitViews(
                            confirmNewPwdIds,
                            confirmNewPwd,
                            binding.confirmNewPwdToggle.isSelected
                        )
                    }
                }
            }
        })

        // On an empty string dropLast(1) returns an empty string, so deleting with no digits
        // changes nothing.
        binding.oldPwdDelete.setOnClickListener {
            oldPwd = oldPwd.dropLast(1)
            updateDigitViews(oldPwdIds, oldPwd, binding.oldPwdToggle.isSelected)
        }

        binding.newPwdDelete.setOnClickListener {
            newPwd = newPwd.dropLast(1)
            updateDigitViews(newPwdIds, newPwd, binding.newPwdToggle.isSelected)
        }

        binding.confirmNewPwdDelete.setOnClickListener {
            confirmNewPwd = confirmNewPwd.dropLast(1)
            updateDigitViews(confirmNewPwdIds, confirmNewPwd, binding.confirmNewPwdToggle.isSelected)
        }

        binding.btnSubmit.setOnClickListener {
            // Checks run in order and only the first failing one shows a toast. Only emptiness is
            // tested, not length, so entries shorter than four digits reach the later checks.
            if (oldPwd.isEmpty() || newPwd.isEmpty() || confirmNewPwd.isEmpty()) {
                ToastUtils.show(
                    requireActivity(),
                    R.string.please_enter_password
                )
            } else if (oldPwd != AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD)) {
                ToastUtils.show(
                    requireActivity(),
                    R.string.please_enter_correct_old_password
                )
            } else if (newPwd == AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD)) {
                ToastUtils.show(
                    requireActivity(),
                    R.string.new_password_match_with_old
                )
            } else if (newPwd != confirmNewPwd) {
                ToastUtils.show(
                    requireActivity(),
                    R.string.new_password_not_matched
                )
            } else {
                // The new PIN is saved before navigating away, and only when every check above has
                // passed.
                AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, newPwd)
                viewModel.navigate(101)
            }

        }


        // Cancel navigates the same way as a successful submit, but it saves nothing.
        binding.btnCancel.setOnClickListener {
            viewModel.navigate(101)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ParentalControlChangePasswordBinding.inflate(inflater, container, false)
        initSelection()
        setupListeners()
        return binding.root
    }


}
