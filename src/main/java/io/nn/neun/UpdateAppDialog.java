/*
 * Shows a modal update prompt configured by a Builder. The constructor fills the layout from the
 * builder in setupViews and then shows it at once through showDialog, so build() both creates and
 * displays the dialog. Each button, the do-not-show-again link and cancelling go to static
 * handlers that keep the builder and read its listener when the event fires, so listeners changed
 * on the builder after build still take effect, while texts and visibility are fixed at setup.
 * Under the text, changelog entries from the shared app settings whose version code matches the
 * settings' current version code are listed. Showing and dismissing both check that the owning
 * activity is still alive, and they print and ignore exceptions from the window.
 */
package io.nn.neun;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.video.tv.player.R;
import com.video.tv.player.models.AppSettingModel;
import com.video.tv.player.models.Data;
import com.video.tv.player.models.VersionChangelog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nUpdateAppDialog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UpdateAppDialog.kt\ncom/video/tv/player/utils/dialogs/UpdateAppDialog\n+ 2 View.kt\nandroidx/core/view/ViewKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,257:1\n256#2,2:258\n256#2,2:260\n256#2,2:262\n256#2,2:264\n256#2,2:266\n256#2,2:275\n256#2,2:277\n256#2,2:279\n256#2,2:281\n256#2,2:283\n256#2,2:285\n1062#3:268\n774#3:269\n865#3,2:270\n1872#3,3:272\n*S KotlinDebug\n*F\n+ 1 UpdateAppDialog.kt\ncom/video/tv/player/utils/dialogs/UpdateAppDialog\n*L\n47#1:258,2\n57#1:260,2\n60#1:262,2\n66#1:264,2\n69#1:266,2\n96#1:275,2\n97#1:277,2\n102#1:279,2\n103#1:281,2\n106#1:283,2\n107#1:285,2\n76#1:268\n78#1:269\n78#1:270,2\n86#1:272,3\n*E\n"})
public final class UpdateAppDialog extends Dialog {
    public final String TAG;
    // The owning activity, copied from the builder in setupViews; show and dismiss are skipped
    // while it is null, finishing or destroyed.
    @Nullable
    public Activity activity;
    // Set true just before show() and false just before dismiss() in dismissDialog; a cancel
    // through the back key does not pass through dismissDialog and leaves it true.
    public boolean dismissingFlag;
    // View binding for every widget of the dialog; it is assigned at the start of setupViews,
    // before any widget is touched.
    public DialogUpdateAppBinding dialogBinding;

    // Order matters: setupViews must run before showDialog, because showing checks the activity
    // that setupViews stores.
    public UpdateAppDialog(@NotNull Builder builder) {
        super(builder.getActivity(), R.style.ThemeDialog);
        this.TAG = UpdateAppDialog.class.getSimpleName();
        setupViews(builder);
        showDialog();
    }

    // Dismisses only when the activity is non-null, not finishing and not destroyed, and the
    // dialog is showing, so a second call or a call after the activity ends does nothing; any
    // exception from dismiss() is printed and ignored.
    public final void dismissDialog() {
        Activity activity = this.activity;
        if (activity != null) {
            if (!activity.isFinishing()) {
                Activity activity2 = this.activity;
                if (!activity2.isDestroyed() && isShowing()) {
                    try {
                        this.dismissingFlag = false;
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Runs once, from the constructor; every hide or show decision made here is final, so later
    // changes to the builder's texts or flags are not reflected in the views.
    public final void setupViews(final Builder builder) {
        DialogUpdateAppBinding inflate = DialogUpdateAppBinding.inflate(LayoutInflater.from(builder.getActivity()));
        this.dialogBinding = inflate;
        setContentView(inflate.getRoot());
        this.activity = builder.getActivity();
        // Governs cancel by the back key; the button handlers read isCancelable on their own to
        // decide whether a click closes the dialog.
        setCancelable(builder.isCancelable());
        // Runs only on cancel, not on a plain dismiss(), so closing through a button never calls
        // the dismiss listener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                UpdateAppDialog.onDialogCancel(builder, dialogInterface);
            }
        });
        // A non-null styled message wins over the plain title, and both go into the same title
        // view; with a title of "Update" and a message set, only the message shows.
        if (builder.getMessage() != null) {
            this.dialogBinding.txtDialogTitle.setText(builder.getMessage());
        } else {
            this.dialogBinding.txtDialogTitle.setText(builder.getTitle());
        }
        this.dialogBinding.txtDialogText.setText(builder.getText());
        // Null and empty text both hide the button; the builder defaults the text to "", so the
        // button appears only after withButton1 or setButton1Text gives it non-empty text.
        if (builder.getButton1Text() == null || Intrinsics.areEqual(builder.getButton1Text(), "")) {
            this.dialogBinding.txtDialogBtn1.setVisibility(View.GONE);
        } else {
            this.dialogBinding.txtDialogBtn1.setVisibility(View.VISIBLE);
            this.dialogBinding.txtDialogBtn1.setText(builder.getButton1Text());
            this.dialogBinding.txtDialogBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    UpdateAppDialog.onButton1Click(builder, UpdateAppDialog.this, view);
                }
            });
            // Mobile devices get the primary color tint on the first button
            if (Intrinsics.areEqual(AppDeviceHolder.INSTANCE.getString(PrefKeys.KEY_DEVICE_TYPE, null), "MOBILE") && this.activity != null) {
                // Reached only when the stored device type is exactly "MOBILE"; a missing key
                // yields the null default, which fails the match and leaves the default tint.
                View button1 = this.dialogBinding.txtDialogBtn1;
                Activity activity = this.activity;
                button1.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.primary));
            }
        }
        // The second button follows the same null-or-empty rule as the first, but it gets no tint
        // on any device.
        if (builder.getButton2Text() == null || Intrinsics.areEqual(builder.getButton2Text(), "")) {
            this.dialogBinding.txtDialogBtn2.setVisibility(View.GONE);
        } else {
            this.dialogBinding.txtDialogBtn2.setVisibility(View.VISIBLE);
            this.dialogBinding.txtDialogBtn2.setText(builder.getButton2Text());
            this.dialogBinding.txtDialogBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    UpdateAppDialog.onButton2Click(builder, UpdateAppDialog.this, view);
                }
            });
        }
        // When the flag is false, the link keeps the visibility set by the layout and no click
        // handler is attached.
        if (builder.isDoNotShowAgain()) {
            this.dialogBinding.txtDoNotShowAgain.setVisibility(View.VISIBLE);
            this.dialogBinding.txtDoNotShowAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    UpdateAppDialog.onDoNotShowAgainClick(builder, UpdateAppDialog.this, view);
                }
            });
        }
        // Any null along settings, then data, then the changelog list skips to the final lines,
        // which hide the changelog section.
        AppSettingModel appSettingModel = AppDeviceHolder.INSTANCE.getAppSetting();
        Data data;
        List<VersionChangelog> version_changelog;
        if (appSettingModel != null && (data = appSettingModel.getData()) != null
                && (version_changelog = data.getVersion_changelog()) != null) {
            // The comparator puts the highest version code first; Kotlin's sortedWith is stable
            // and returns a new list, so entries with equal codes keep their source order and the
            // settings list is not changed.
            List<VersionChangelog> sortedWith = CollectionsKt.sortedWith(version_changelog, new VersionCodeComparator<VersionChangelog>());
            if (sortedWith != null) {
                // Only the changelog entries of the current version code are shown
                List<VersionChangelog> filteredList = new ArrayList<>();
                // The settings are fetched again for each entry, and if they turn null during the
                // loop the remaining entries are dropped; for example, codes [12, 10, 12] with a
                // current code of 12 sort to [12, 12, 10], and the two 12 entries are kept.
                for (VersionChangelog versionChangelog : sortedWith) {
                    AppSettingModel appSettingModel2 = AppDeviceHolder.INSTANCE.getAppSetting();
                    if (appSettingModel2 != null) {
                        Data data2 = appSettingModel2.getData();
                        if (data2 != null && versionChangelog.getVersion_code() == data2.getVersion_code()) {
                            filteredList.add(versionChangelog);
                        }
                    }
                }
                if (!filteredList.isEmpty()) {
                    // Clears any rows already in the container, so it holds only the rows built
                    // from this list.
                    this.dialogBinding.changeLogContainer.removeAllViews();
                    for (VersionChangelog item : filteredList) {
                        LayoutInflater layoutInflater = getLayoutInflater();
                        // Passing false lets the row take its layout params from the container
                        // without attaching it; the addView call below attaches it once.
                        ChangelogItemBinding changelogItemBinding = ChangelogItemBinding.inflate(layoutInflater, this.dialogBinding.changeLogContainer, false);
                        changelogItemBinding.txtTitle.setText(item.getTitle());
                        changelogItemBinding.txtDescription.setText(item.getDescription());
                        this.dialogBinding.changeLogContainer.addView(changelogItemBinding.getRoot());
                    }
                    this.dialogBinding.txtChangeLogTitle.setVisibility(View.VISIBLE);
                    this.dialogBinding.scrollView.setVisibility(View.VISIBLE);
                    // Returns early so the hiding steps at the end of the method do not undo the
                    // section that was just made visible.
                    return;
                } else {
                    // No entry matches the current version code, for example codes [11, 10] with a
                    // current code of 12.
                    this.dialogBinding.txtChangeLogTitle.setVisibility(View.GONE);
                    this.dialogBinding.scrollView.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // Reached when the settings, their data or the changelog list is missing.
        this.dialogBinding.txtChangeLogTitle.setVisibility(View.GONE);
        this.dialogBinding.scrollView.setVisibility(View.GONE);
    }

    // Called from the cancel listener; the dismiss listener defaults to null, so nothing runs
    // unless withDismissListener or setDismissListener has set one.
    public static final void onDialogCancel(Builder builder, DialogInterface dialogInterface) {
        if (builder.getDismissListener() != null) {
            Function0<Unit> dismissListener = builder.getDismissListener();
            dismissListener.invoke();
        }
    }

    // The dialog closes first, and only when the builder is cancelable, then the listener runs;
    // with cancelable false the dialog stays open after the click.
    public static final void onButton1Click(Builder builder, UpdateAppDialog dialog, View view) {
        if (builder.isCancelable()) {
            dialog.dismissDialog();
        }
        if (builder.getButton1Listener() != null) {
            Function0<Unit> button1Listener = builder.getButton1Listener();
            button1Listener.invoke();
        }
    }

    // Same order and cancelable rule as the first button.
    public static final void onButton2Click(Builder builder, UpdateAppDialog dialog, View view) {
        if (builder.isCancelable()) {
            dialog.dismissDialog();
        }
        if (builder.getButton2Listener() != null) {
            Function0<Unit> button2Listener = builder.getButton2Listener();
            button2Listener.invoke();
        }
    }

    // The link only gets this handler when doNotShowAgain was true at setup, so the check passes
    // unless the builder flag is cleared later; the listener defaults to NoOpListener, so invoking
    // it does nothing unless it is replaced.
    public static final void onDoNotShowAgainClick(Builder builder, UpdateAppDialog dialog, View view) {
        if (builder.isDoNotShowAgain()) {
            dialog.dismissDialog();
        }
        if (builder.getDoNotShowListener() != null) {
            Function0<Unit> doNotShowListener = builder.getDoNotShowListener();
            doNotShowListener.invoke();
        }
    }

    // Skips showing if the activity is null, finishing or destroyed, or if the dialog is already
    // showing, so repeated calls show it only once.
    public final void showDialog() {
        Window window = getWindow();
        if (window != null) {
            // Flag 8 is WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE: the window cannot take
            // focus while show() runs, and the flag is cleared right after a successful show so
            // the dialog can then receive focus and key input.
            window.setFlags(8, 8);
        }
        Activity activity2 = this.activity;
        if (activity2 != null) {
            if (!activity2.isFinishing()) {
                Activity activity3 = this.activity;
                if (!activity3.isDestroyed() && !isShowing()) {
                    try {
                        this.dismissingFlag = true;
                        show();
                        Window window2 = getWindow();
                        if (window2 != null) {
                            window2.clearFlags(8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Collects the dialog options; each with- method matches a plain setter but returns this for
    // chaining, and the int overloads resolve the string resource at once through the activity's
    // resources, so a later locale change does not alter the stored text.
    public static final class Builder {
        @NotNull
        public final Activity activity;
        /**
         * Defaults to true: the back key cancels the dialog, and a button click closes it before
         * its listener runs.
         */
        public boolean cancelable = true;
        /**
         * Optional styled text that, when set, replaces the title in the title view.
         */
        @Nullable
        public SpannedString message;
        @Nullable
        public String title = "";
        @Nullable
        public String text = "";
        /**
         * Both button texts default to empty, which keeps both buttons hidden until they are given
         * text.
         */
        @Nullable
        public String button1Text = "";
        @Nullable
        public String button2Text = "";
        /**
         * When true, the do-not-show-again link is shown, and clicking it dismisses the dialog
         * before the listener runs.
         */
        public boolean doNotShowAgain;
        /**
         * Called only when the dialog is cancelled, not when a button dismisses it.
         */
        @Nullable
        public Function0<Unit> dismissListener;
        @Nullable
        public Function0<Unit> button1Listener;
        @Nullable
        public Function0<Unit> button2Listener;
        /**
         * Defaults to a no-op function, while the other listeners default to null and are
         * null-checked before they are called.
         */
        @Nullable
        public Function0<Unit> doNotShowListener = ((Function0) NoOpListener.INSTANCE);

        public Builder(@NotNull Activity activity) {
            this.activity = activity;
        }

        @NotNull
        public final Activity getActivity() {
            return this.activity;
        }

        public final boolean isCancelable() {
            return this.cancelable;
        }

        public final void setCancelable(boolean z) {
            this.cancelable = z;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(@Nullable String str) {
            this.title = str;
        }

        @Nullable
        public final String getText() {
            return this.text;
        }

        public final void setText(@Nullable String str) {
            this.text = str;
        }

        @Nullable
        public final SpannedString getMessage() {
            return this.message;
        }

        public final void setMessage(@Nullable SpannedString message) {
            this.message = message;
        }

        @Nullable
        public final String getButton1Text() {
            return this.button1Text;
        }

        public final void setButton1Text(@Nullable String str) {
            this.button1Text = str;
        }

        @Nullable
        public final String getButton2Text() {
            return this.button2Text;
        }

        public final void setButton2Text(@Nullable String str) {
            this.button2Text = str;
        }

        @Nullable
        public final Function0<Unit> getDismissListener() {
            return this.dismissListener;
        }

        public final void setDismissListener(@Nullable Function0<Unit> function0) {
            this.dismissListener = function0;
        }

        @Nullable
        public final Function0<Unit> getButton1Listener() {
            return this.button1Listener;
        }

        public final void setButton1Listener(@Nullable Function0<Unit> function0) {
            this.button1Listener = function0;
        }

        @Nullable
        public final Function0<Unit> getButton2Listener() {
            return this.button2Listener;
        }

        public final void setButton2Listener(@Nullable Function0<Unit> function0) {
            this.button2Listener = function0;
        }

        public final boolean isDoNotShowAgain() {
            return this.doNotShowAgain;
        }

        public final void setDoNotShowAgain(boolean z) {
            this.doNotShowAgain = z;
        }

        @Nullable
        public final Function0<Unit> getDoNotShowListener() {
            return this.doNotShowListener;
        }

        public final void setDoNotShowListener(@Nullable Function0<Unit> function0) {
            this.doNotShowListener = function0;
        }

        @NotNull
        public final Builder withText(@StringRes int i) {
            this.text = this.activity.getResources().getString(i);
            return this;
        }

        @NotNull
        public final Builder withText(@Nullable String str) {
            this.text = str;
            return this;
        }

        @NotNull
        public final Builder withTitle(@StringRes int i) {
            this.title = this.activity.getResources().getString(i);
            return this;
        }

        @NotNull
        public final Builder withTitle(@Nullable String str) {
            this.title = str;
            return this;
        }

        @NotNull
        public final Builder withMessage(@NotNull SpannedString message) {
            this.message = message;
            return this;
        }

        @NotNull
        public final Builder withDoNotShowAgain(boolean z) {
            this.doNotShowAgain = z;
            return this;
        }

        @NotNull
        public final Builder withButton1(@StringRes int i, @NotNull Function0<Unit> onClickListener) {
            this.button1Text = this.activity.getResources().getString(i);
            this.button1Listener = onClickListener;
            return this;
        }

        @NotNull
        public final Builder withButton1(@Nullable String str, @NotNull Function0<Unit> onClickListener) {
            this.button1Text = str;
            this.button1Listener = onClickListener;
            return this;
        }

        @NotNull
        public final Builder withButton2(@StringRes int i, @NotNull Function0<Unit> onClickListener) {
            this.button2Text = this.activity.getResources().getString(i);
            this.button2Listener = onClickListener;
            return this;
        }

        @NotNull
        public final Builder withButton2(@Nullable String str, @NotNull Function0<Unit> onClickListener) {
            this.button2Text = str;
            this.button2Listener = onClickListener;
            return this;
        }

        @NotNull
        public final Builder withDoNotShowListener(@NotNull Function0<Unit> onClickListener) {
            this.doNotShowListener = onClickListener;
            return this;
        }

        @NotNull
        public final Builder withCancelable(boolean z) {
            this.cancelable = z;
            return this;
        }

        @NotNull
        public final Builder withDismissListener(@NotNull Function0<Unit> onClickListener) {
            this.dismissListener = onClickListener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog from the builder's current state, so configure
         * the builder fully before calling it.
         */
        @NotNull
        public final UpdateAppDialog build() {
            return new UpdateAppDialog(this);
        }
    }
}
