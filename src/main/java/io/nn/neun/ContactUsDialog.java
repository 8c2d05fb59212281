/*
 * Dialog that shows reseller contact details from the globally held device model, with a close
 * button that dismisses it and then runs the onComplete callback. If the device, its data or its
 * reseller is null, the views keep their layout defaults. Otherwise the number, Skype and Telegram
 * rows are shown with text only when their value is non-empty.
 */
package io.nn.neun;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.video.tv.player.R;
import com.video.tv.player.models.AppDeviceModel;
import com.video.tv.player.models.DeviceData;
import com.video.tv.player.models.Reseller;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nContactUsDialog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ContactUsDialog.kt\ncom/video/tv/player/utils/dialogs/ContactUsDialog\n+ 2 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,51:1\n256#2,2:52\n256#2,2:54\n256#2,2:56\n256#2,2:58\n256#2,2:60\n256#2,2:62\n256#2,2:64\n*S KotlinDebug\n*F\n+ 1 ContactUsDialog.kt\ncom/video/tv/player/utils/dialogs/ContactUsDialog\n*L\n28#1:52,2\n31#1:54,2\n33#1:56,2\n35#1:58,2\n37#1:60,2\n39#1:62,2\n41#1:64,2\n*E\n")
public final class ContactUsDialog extends Dialog {

    @NotNull
    public final Activity activity;
    
    @NotNull
    public final Function0<Unit> onComplete;

    
    /**
     * Uses the ThemeDialog style; the activity is kept so onCreate can inflate the layout from it.
     */
    public ContactUsDialog(@NotNull Activity  mActivity, @NotNull Function0<Unit> onComplete) {
        super(mActivity, R.style.ThemeDialog);
        this.activity = mActivity;
        this.onComplete = onComplete;
    }
    
    /**
     * Dismisses before invoking onComplete, so the callback runs with the dialog already closing.
     * onComplete runs only here; a cancel by back press, which onCreate enables, closes the dialog
     * without running it.
     */
    private static void onCloseClicked(ContactUsDialog dialog, View view) {
        dialog.dismiss();
        dialog.onComplete.invoke();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is local to this method, so the views are configured here once for each
        // creation.
        DialogContactUsBinding binding = DialogContactUsBinding.inflate(LayoutInflater.from(activity));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        setCancelable(true);
        // Each level of the chain is null-checked, and a null at any level skips all contact
        // setup, so only the close listener gets installed.
        AppDeviceModel appDevice = AppDeviceHolder.INSTANCE.getAppDevice();
        if (appDevice != null) {
            DeviceData data = appDevice.getData();
            if (data != null) {
                Reseller reseller = data.getReseller();
                if (reseller != null) {
                    View txtEmail = binding.txtEmail;
                    Intrinsics.checkNotNullExpressionValue(txtEmail, "txtEmail");
                    // The email row is set to GONE before its text is filled, so it stays hidden
                    // whatever email the reseller has.
                    txtEmail.setVisibility(View.GONE);
                    binding.txtEmail.setText(reseller.getEmail());
                    // A value that StringEmptyCheck reports as empty hides the number row; any
                    // other value makes the row visible and shows the value as is.
                    if (!StringEmptyCheck.isEmpty(reseller.getWhatsup_no())) {
                        View txtNumber = binding.txtNumber;
                        Intrinsics.checkNotNullExpressionValue(txtNumber, "txtNumber");
                        txtNumber.setVisibility(View.VISIBLE);
                        binding.txtNumber.setText(reseller.getWhatsup_no());
                    } else {
                        View txtNumber = binding.txtNumber;
                        Intrinsics.checkNotNullExpressionValue(txtNumber, "txtNumber");
                        txtNumber.setVisibility(View.GONE);
                    }
                    // Skype and Telegram follow the same show-or-hide rule as the number, and each
                    // is judged on its own value.
                    if (!StringEmptyCheck.isEmpty(reseller.getSkype_id())) {
                        View txtSkype = binding.txtSkype;
                        Intrinsics.checkNotNullExpressionValue(txtSkype, "txtSkype");
                        txtSkype.setVisibility(View.VISIBLE);
                        binding.txtSkype.setText(reseller.getSkype_id());
                    } else {
                        View txtSkype = binding.txtSkype;
                        Intrinsics.checkNotNullExpressionValue(txtSkype, "txtSkype");
                        txtSkype.setVisibility(View.GONE);
                    }
                    if (!StringEmptyCheck.isEmpty(reseller.getTelegram_id())) {
                        View txtTelegram = binding.txtTelegram;
                        Intrinsics.checkNotNullExpressionValue(txtTelegram, "txtTelegram");
                        txtTelegram.setVisibility(View.VISIBLE);
                        binding.txtTelegram.setText(reseller.getTelegram_id());
                    } else {
                        View txtTelegram = binding.txtTelegram;
                        Intrinsics.checkNotNullExpressionValue(txtTelegram, "txtTelegram");
                        txtTelegram.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The listener is set on every creation, even when no reseller data was found.
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ContactUsDialog.onCloseClicked(ContactUsDialog.this, it);
            }
        });
    }
}
