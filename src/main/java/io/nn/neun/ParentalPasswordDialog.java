/*
 * Shows a modal dialog in which the user enters a four-digit PIN twice on an on-screen keypad and,
 * when both entries match, stores it under the parental-control preference key. A Builder holds
 * the host activity and two optional callbacks; create() stores the activity and constructs the
 * dialog, whose constructor wires every view in bindViews and then shows the dialog at once. The
 * keypad listener, the backspace and visibility-toggle buttons and the submit button share two
 * mutable string holders, one for the PIN and one for its confirmation. Submit checks both
 * entries, shows a toast for each outcome, and on a match stores the PIN, dismisses the dialog and
 * calls the success callback if one is set.
 */
package io.nn.neun;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.video.tv.player.R;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ParentalPasswordDialog extends Dialog {
    public final String TAG = ParentalPasswordDialog.class.getSimpleName();
    @Nullable
    public Activity activity;
    public ParentalPasswordBinding binding;
    /**
     * Set true only after show() returns without throwing and false just before dismiss(); nothing
     * in this class reads it.
     */
    public boolean shown;

    /**
     * Views are bound before showSafely so the content view and listeners exist by the time the
     * dialog becomes visible.
     */
    public ParentalPasswordDialog(@NonNull Builder builder) {
        super(requireActivity(builder), R.style.ThemeDialog);
        bindViews(builder);
        showSafely();
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists; it throws
     * when the builder has no activity, so a dialog is never built without one.
     */
    private static Activity requireActivity(Builder builder) {
        Activity a = builder.getActivity();
        Intrinsics.checkNotNull(a);
        return a;
    }

    /**
     * Does nothing when there is no activity, when it is finishing or destroyed, or when the
     * dialog is not showing; an exception from dismiss() is printed and not rethrown.
     */
    public final void dismissSafely() {
        Activity it = this.activity;
        if (it != null) {
            Intrinsics.checkNotNull(it);
            if (!it.isFinishing()) {
                if (!it.isDestroyed() && isShowing()) {
                    try {
                        this.shown = false;
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void bindViews(Builder builder) {
        this.activity = builder.getActivity();
        // Inflated from the host activity's inflater, so the layout takes that activity's context.
        ParentalPasswordBinding inflate = ParentalPasswordBinding.inflate(LayoutInflater.from(this.activity));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        ParentalPasswordBinding parentalPasswordBinding2 = this.binding;
        if (parentalPasswordBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding2 = null;
        }
        final ParentalPasswordDialog dialog = this;
        // The close handler reads the builder's close callback when clicked, not here, so a
        // callback set after create() still runs.
        parentalPasswordBinding2.closeButton.setOnClickListener((View.OnClickListener) view -> {
            onCloseClicked(dialog, builder, view);
        });
        // Ref holders let the lambdas and the anonymous keypad listener below read and replace the
        // same string; both entries start empty.
        final Ref.ObjectRef<String> pwd = new Ref.ObjectRef<>();
        pwd.element = "";
        final Ref.ObjectRef<String> confirmPwd = new Ref.ObjectRef<>();
        confirmPwd.element = "";
        ParentalPasswordBinding parentalPasswordBinding3 = null;
        // List order is digit position: index 0 shows the first digit, index 3 the fourth.
        List pinViews = CollectionsKt.listOf(binding.tvPin1, binding.tvPin2, binding.tvPin3, binding.tvPin4);
        List confirmViews = CollectionsKt.listOf(binding.tvConfirm1, binding.tvConfirm2, binding.tvConfirm3, binding.tvConfirm4);
        ParentalPasswordBinding parentalPasswordBinding12 = this.binding;
        if (parentalPasswordBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding12 = null;
        }
        // Both toggles start selected; each toggle's selected flag is the value passed to
        // setPinDigits whenever its row is redrawn.
        parentalPasswordBinding12.pinVisibilityToggle.setSelected(true);
        ParentalPasswordBinding parentalPasswordBinding13 = this.binding;
        if (parentalPasswordBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding13 = null;
        }
        parentalPasswordBinding13.confirmVisibilityToggle.setSelected(true);
        ParentalPasswordBinding parentalPasswordBinding14 = this.binding;
        if (parentalPasswordBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding14 = null;
        }
        // Focus goes to the keypad so it receives input as soon as the dialog opens.
        parentalPasswordBinding14.keyboardView.requestFocus();
        ParentalPasswordBinding parentalPasswordBinding15 = this.binding;
        if (parentalPasswordBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding15 = null;
        }
        parentalPasswordBinding15.pinVisibilityToggle.setOnClickListener((View.OnClickListener) view -> {
            onPasswordVisibilityToggled(pinViews, pwd, dialog, view);
        });
        ParentalPasswordBinding parentalPasswordBinding16 = this.binding;
        if (parentalPasswordBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding16 = null;
        }
        parentalPasswordBinding16.confirmVisibilityToggle.setOnClickListener((View.OnClickListener) view -> {
            onConfirmVisibilityToggled(confirmViews, confirmPwd, view);
        });
        ParentalPasswordBinding parentalPasswordBinding17 = this.binding;
        if (parentalPasswordBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding17 = null;
        }
        // Digits fill the password first, then the confirmation, four digits each
        parentalPasswordBinding17.keyboardView.setKeyboardInputListener(new KeyboardInputListener() {
            @Override
            public void onDigitEntered(@NonNull String digit) {
                Intrinsics.checkNotNullParameter(digit, "digit");
                // Example: with the PIN at "1234", a digit 5 goes to the confirmation, making it
                // "5"; once both hold four digits, further digits are ignored.
                if (pwd.element.length() < 4) {
                    pwd.element = pwd.element + digit;
                    StringEmptyCheck.setPinDigits(pinViews, pwd.element, binding.pinVisibilityToggle.isSelected());
                } else if (confirmPwd.element.length() < 4) {
                    confirmPwd.element = confirmPwd.element + digit;
                    StringEmptyCheck.setPinDigits(confirmViews, confirmPwd.element, binding.confirmVisibilityToggle.isSelected());
                }
            }
        });
        ParentalPasswordBinding parentalPasswordBinding18 = this.binding;
        if (parentalPasswordBinding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding18 = null;
        }
        // Each row has its own backspace button, so erasing one entry never touches the other.
        parentalPasswordBinding18.pinBackspaceButton.setOnClickListener((View.OnClickListener) view -> {
            onPasswordBackspace(pwd, pinViews, dialog, view);
        });
        ParentalPasswordBinding parentalPasswordBinding19 = this.binding;
        if (parentalPasswordBinding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding19 = null;
        }
        parentalPasswordBinding19.confirmBackspaceButton.setOnClickListener((View.OnClickListener) view -> {
            onConfirmBackspace(confirmPwd, confirmViews, dialog, view);
        });
        ParentalPasswordBinding parentalPasswordBinding20 = this.binding;
        if (parentalPasswordBinding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
        } else {
            parentalPasswordBinding3 = parentalPasswordBinding20;
        }
        // All validation happens on submit; entering the fourth confirmation digit does not submit
        // by itself.
        parentalPasswordBinding3.submitButton.setOnClickListener((View.OnClickListener) view -> {
            onSubmitClicked(pwd, dialog, confirmPwd, builder, view);
        });
    }

    /**
     * Shows only when the activity exists, is neither finishing nor destroyed, and the dialog is
     * not already showing; a failing show() is printed, and shown stays unchanged.
     */
    public final void showSafely() {
        Activity it = this.activity;
        if (it != null) {
            Intrinsics.checkNotNull(it);
            if (!it.isFinishing()) {
                if (!it.isDestroyed() && !isShowing()) {
                    try {
                        show();
                        this.shown = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Plain holder passed into the dialog; the dialog keeps a reference to it and reads the
     * callbacks at click time.
     */
    public static final class Builder {
        @Nullable
        public Activity activity;
        @Nullable
        public Function0<Unit> closeListener;
        @Nullable
        public Function0<Unit> successListener;

        @Nullable
        public final Activity getActivity() {
            return this.activity;
        }

        public final void setActivity(@Nullable Activity activity) {
            this.activity = activity;
        }

        @Nullable
        public final Function0<Unit> getCloseListener() {
            return this.closeListener;
        }

        public final void setCloseListener(@Nullable Function0<Unit> closeListener) {
            this.closeListener = closeListener;
        }

        @Nullable
        public final Function0<Unit> getSuccessListener() {
            return this.successListener;
        }

        public final void setSuccessListener(@Nullable Function0<Unit> successListener) {
            this.successListener = successListener;
        }

        @NonNull
        public final ParentalPasswordDialog create(@NonNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
            return new ParentalPasswordDialog(this);
        }

        @NonNull
        public final Builder withCloseListener(@NonNull Function0<Unit> onClickListener) {
            Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
            this.closeListener = onClickListener;
            return this;
        }

        @NonNull
        public final Builder withSuccessListener(@NonNull Function0<Unit> onClickListener) {
            Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
            this.successListener = onClickListener;
            return this;
        }
    }

    /**
     * Dismisses first, then calls the close callback if one is set; with no callback, closing only
     * dismisses.
     */
    public static final void onCloseClicked(ParentalPasswordDialog dialog, Builder builder, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        dialog.dismissSafely();
        if (builder.getCloseListener() != null) {
            Function0<Unit> closeListener = builder.getCloseListener();
            Intrinsics.checkNotNull(closeListener);
            closeListener.invoke();
        }
    }

    /**
     * Redraws with the inverse of the current selected flag, then flips the flag, so the drawn
     * digits and the new flag agree. Example: selected true redraws with false and leaves the
     * toggle unselected.
     */
    public static final void onPasswordVisibilityToggled(List<TextView> pinViews, Ref.ObjectRef<String> pwd, ParentalPasswordDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(pinViews, "$idsPwd");
        Intrinsics.checkNotNullParameter(pwd, "$pwd");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        ParentalPasswordBinding parentalPasswordBinding = dialog.binding;
        if (parentalPasswordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding = null;
        }
        StringEmptyCheck.setPinDigits(pinViews, pwd.element, !parentalPasswordBinding.pinVisibilityToggle.isSelected());
        it.setSelected(!it.isSelected());
    }

    /**
     * Same inversion as for the PIN row, but reads the flag from the clicked view itself.
     */
    public static final void onConfirmVisibilityToggled(List<TextView> confirmViews, Ref.ObjectRef<String> confirmPwd, View it) {
        Intrinsics.checkNotNullParameter(confirmViews, "$idsConfirmPwd");
        Intrinsics.checkNotNullParameter(confirmPwd, "$confirmPwd");
        StringEmptyCheck.setPinDigits(confirmViews, confirmPwd.element, !it.isSelected());
        it.setSelected(!it.isSelected());
    }

    /**
     * dropLast on an empty string yields an empty string, so backspace with no digits leaves the
     * row empty and just redraws it.
     */
    public static final void onPasswordBackspace(Ref.ObjectRef<String> pwd, List<TextView> pinViews, ParentalPasswordDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(pwd, "$pwd");
        Intrinsics.checkNotNullParameter(pinViews, "$idsPwd");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        pwd.element = StringsKt.dropLast(pwd.element, 1);
        ParentalPasswordBinding parentalPasswordBinding = dialog.binding;
        if (parentalPasswordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding = null;
        }
        StringEmptyCheck.setPinDigits(pinViews, pwd.element, parentalPasswordBinding.pinVisibilityToggle.isSelected());
    }

    /**
     * Shortens only the confirmation; the PIN row keeps its digits and its toggle state.
     */
    public static final void onConfirmBackspace(Ref.ObjectRef<String> confirmPwd, List<TextView> confirmViews, ParentalPasswordDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(confirmPwd, "$confirmPwd");
        Intrinsics.checkNotNullParameter(confirmViews, "$idsConfirmPwd");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        confirmPwd.element = StringsKt.dropLast(confirmPwd.element, 1);
        ParentalPasswordBinding parentalPasswordBinding = dialog.binding;
        if (parentalPasswordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
            parentalPasswordBinding = null;
        }
        StringEmptyCheck.setPinDigits(confirmViews, confirmPwd.element, parentalPasswordBinding.confirmVisibilityToggle.isSelected());
    }

    /**
     * Checks run in order: empty PIN, empty confirmation, mismatch, then success; the first
     * failing check shows its toast and stops.
     */
    public static final void onSubmitClicked(Ref.ObjectRef<String> pwd, ParentalPasswordDialog dialog, Ref.ObjectRef<String> confirmPwd, Builder builder, View view) {
        Intrinsics.checkNotNullParameter(pwd, "$pwd");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(confirmPwd, "$confirmPwd");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        if (pwd.element.length() == 0) {
            Activity activity = dialog.activity;
            if (activity != null) {
                ToastHelper.INSTANCE.show(activity, R.string.please_enter_password);
            }
        } else if (confirmPwd.element.length() == 0) {
            Activity activity2 = dialog.activity;
            if (activity2 != null) {
                ToastHelper.INSTANCE.show(activity2, R.string.please_enter_password);
            }
        } else if (!Intrinsics.areEqual(pwd.element, confirmPwd.element)) {
            Activity activity3 = dialog.activity;
            if (activity3 != null) {
                ToastHelper.INSTANCE.show(activity3, R.string.password_not_matched);
            }
        } else {
            Activity activity4 = dialog.activity;
            if (activity4 != null) {
                ToastHelper.INSTANCE.show(activity4, R.string.password_set_successfully);
            }
            // The PIN is stored before the dialog is dismissed and before the success callback
            // runs.
            AppDeviceHolder.INSTANCE.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, pwd.element);
            dialog.dismissSafely();
            if (builder.getSuccessListener() != null) {
                Function0<Unit> successListener = builder.getSuccessListener();
                Intrinsics.checkNotNull(successListener);
                successListener.invoke();
            }
        }
    }
}
