/*
 * Connects the views of one keyboard layout to typed fields. inflate builds the tree from
 * R.layout.keyboard_2, optionally adds it to a parent, and hands its root to bind. bind looks up
 * 53 key views by id under that root in a fixed order. Only if every lookup finds a view does it
 * pass them all to the constructor, which stores them in final fields. If any lookup comes back
 * empty, bind throws a NullPointerException naming that id instead of returning a partial binding.
 * The root must be a GridLayout and is stored in two fields, rootView and keyGrid.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are fixed holders: every field is final and set once by the constructor, and no method
 * reassigns a field. A binding therefore stays tied to the single view tree it was built from. To
 * bind another inflated keyboard, call bind or inflate again and keep the new instance.
 */
public final class KeyboardBinding implements ViewBinding {
    /**
     * Top of the keyboard tree and the value getRoot returns. bind fills it by casting the view it
     * was given to GridLayout, so it is the view that inflate produced or that the caller passed
     * to bind, not a child found by id.
     */
    @NonNull
    public final GridLayout rootView;
    /**
     * Digit keys come first in bind's sequence. key0 through key9 map to ids keyboard_0 through
     * keyboard_9 and are the first ten lookups, so a layout missing any digit is reported before
     * any letter or symbol is checked.
     */
    @NonNull
    public final AppCompatButton key0;
    @NonNull
    public final AppCompatButton key1;
    @NonNull
    public final AppCompatButton key2;
    @NonNull
    public final AppCompatButton key3;
    @NonNull
    public final AppCompatButton key4;
    @NonNull
    public final AppCompatButton key5;
    @NonNull
    public final AppCompatButton key6;
    @NonNull
    public final AppCompatButton key7;
    @NonNull
    public final AppCompatButton key8;
    @NonNull
    public final AppCompatButton key9;
    /**
     * Letter keys map to ids keyboard_a through keyboard_z. Some symbol fields between them map to
     * longer ids: keyAmpersand uses keyboard_ampersand_mark and keyAsterisk uses
     * keyboard_asterisk_mark. A field name therefore cannot be turned into its id by lowercasing
     * alone, and the mapping is written out only in bind.
     */
    @NonNull
    public final AppCompatButton keyA;
    @NonNull
    public final AppCompatButton keyAmpersand;
    @NonNull
    public final AppCompatButton keyAsterisk;
    @NonNull
    public final AppCompatButton keyAt;
    @NonNull
    public final AppCompatButton keyB;
    @NonNull
    public final AppCompatButton keyC;
    @NonNull
    public final AppCompatButton keyColon;
    @NonNull
    public final AppCompatButton keyComma;
    @NonNull
    public final AppCompatButton keyD;
    /**
     * One of three key fields typed as ImageView instead of AppCompatButton; keyDrop and keySpace
     * are the other two. bind assigns its lookup result to an ImageView variable, so the layout
     * must give keyboard_delete an image view. Code handling clicks on this key cannot treat it as
     * a button with text.
     */
    @NonNull
    public final ImageView keyDelete;
    @NonNull
    public final AppCompatButton keyDot;
    /**
     * Image key found under keyboard_drop and checked 22nd, between keyDot and keyE. Like
     * keyDelete it is typed as ImageView.
     */
    @NonNull
    public final ImageView keyDrop;
    @NonNull
    public final AppCompatButton keyE;
    @NonNull
    public final AppCompatButton keyExclamationMark;
    @NonNull
    public final AppCompatButton keyF;
    @NonNull
    public final AppCompatButton keyForwardSlash;
    @NonNull
    public final AppCompatButton keyG;
    /**
     * Not found by id. As built by bind, keyGrid and rootView are the same GridLayout object, so a
     * change made through one, such as adding a view or changing the column count, shows through
     * the other. Only a caller using the public constructor directly could give the two fields
     * different views.
     */
    @NonNull
    public final GridLayout keyGrid;
    @NonNull
    public final AppCompatButton keyH;
    @NonNull
    public final AppCompatButton keyHash;
    @NonNull
    public final AppCompatButton keyI;
    @NonNull
    public final AppCompatButton keyJ;
    @NonNull
    public final AppCompatButton keyK;
    @NonNull
    public final AppCompatButton keyL;
    @NonNull
    public final AppCompatButton keyM;
    @NonNull
    public final AppCompatButton keyN;
    @NonNull
    public final AppCompatButton keyO;
    @NonNull
    public final AppCompatButton keyP;
    @NonNull
    public final AppCompatButton keyPipe;
    @NonNull
    public final AppCompatButton keyQ;
    @NonNull
    public final AppCompatButton keyQuestionMark;
    @NonNull
    public final AppCompatButton keyQuotationMark;
    @NonNull
    public final AppCompatButton keyR;
    @NonNull
    public final AppCompatButton keyS;
    @NonNull
    public final AppCompatButton keySemicolon;
    /**
     * Third ImageView key, checked 45th of the 53 lookups, after keySemicolon and before keyT. If
     * keyboard_space is missing, 44 lookups will have succeeded before bind throws.
     */
    @NonNull
    public final ImageView keySpace;
    @NonNull
    public final AppCompatButton keyT;
    @NonNull
    public final AppCompatButton keyTlide;
    @NonNull
    public final AppCompatButton keyU;
    @NonNull
    public final AppCompatButton keyV;
    @NonNull
    public final AppCompatButton keyW;
    @NonNull
    public final AppCompatButton keyX;
    @NonNull
    public final AppCompatButton keyY;
    @NonNull
    public final AppCompatButton keyZ;

    /**
     * Stores each argument as given and checks nothing itself; the NonNull annotations only state
     * the contract that bind meets by calling here after all its lookups succeed. Fifty parameters
     * share the AppCompatButton type, so the compiler cannot catch two of them swapped. The order
     * here, bind's final call and the field list must stay aligned, or keys will be bound to the
     * wrong fields without any error.
     */
    public KeyboardBinding(@NonNull GridLayout rootView,
                            @NonNull AppCompatButton key0,
                            @NonNull AppCompatButton key1,
                            @NonNull AppCompatButton key2,
                            @NonNull AppCompatButton key3,
                            @NonNull AppCompatButton key4,
                            @NonNull AppCompatButton key5,
                            @NonNull AppCompatButton key6,
                            @NonNull AppCompatButton key7,
                            @NonNull AppCompatButton key8,
                            @NonNull AppCompatButton key9,
                            @NonNull AppCompatButton keyA,
                            @NonNull AppCompatButton keyAmpersand,
                            @NonNull AppCompatButton keyAsterisk,
                            @NonNull AppCompatButton keyAt,
                            @NonNull AppCompatButton keyB,
                            @NonNull AppCompatButton keyC,
                            @NonNull AppCompatButton keyColon,
                            @NonNull AppCompatButton keyComma,
                            @NonNull AppCompatButton keyD,
                            @NonNull ImageView keyDelete,
                            @NonNull AppCompatButton keyDot,
                            @NonNull ImageView keyDrop,
                            @NonNull AppCompatButton keyE,
                            @NonNull AppCompatButton keyExclamationMark,
                            @NonNull AppCompatButton keyF,
                            @NonNull AppCompatButton keyForwardSlash,
                            @NonNull AppCompatButton keyG,
                            @NonNull GridLayout keyGrid,
                            @NonNull AppCompatButton keyH,
                            @NonNull AppCompatButton keyHash,
                            @NonNull AppCompatButton keyI,
                            @NonNull AppCompatButton keyJ,
                            @NonNull AppCompatButton keyK,
                            @NonNull AppCompatButton keyL,
                            @NonNull AppCompatButton keyM,
                            @NonNull AppCompatButton keyN,
                            @NonNull AppCompatButton keyO,
                            @NonNull AppCompatButton keyP,
                            @NonNull AppCompatButton keyPipe,
                            @NonNull AppCompatButton keyQ,
                            @NonNull AppCompatButton keyQuestionMark,
                            @NonNull AppCompatButton keyQuotationMark,
                            @NonNull AppCompatButton keyR,
                            @NonNull AppCompatButton keyS,
                            @NonNull AppCompatButton keySemicolon,
                            @NonNull ImageView keySpace,
                            @NonNull AppCompatButton keyT,
                            @NonNull AppCompatButton keyTlide,
                            @NonNull AppCompatButton keyU,
                            @NonNull AppCompatButton keyV,
                            @NonNull AppCompatButton keyW,
                            @NonNull AppCompatButton keyX,
                            @NonNull AppCompatButton keyY,
                            @NonNull AppCompatButton keyZ) {
        // Because every field is final, Java requires each one to be assigned exactly once before
        // the constructor returns. Adding a field without an assignment here, or assigning one
        // twice, stops compilation.
        this.rootView = rootView;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyA = keyA;
        this.keyAmpersand = keyAmpersand;
        this.keyAsterisk = keyAsterisk;
        this.keyAt = keyAt;
        this.keyB = keyB;
        this.keyC = keyC;
        this.keyColon = keyColon;
        this.keyComma = keyComma;
        this.keyD = keyD;
        this.keyDelete = keyDelete;
        this.keyDot = keyDot;
        this.keyDrop = keyDrop;
        this.keyE = keyE;
        this.keyExclamationMark = keyExclamationMark;
        this.keyF = keyF;
        this.keyForwardSlash = keyForwardSlash;
        this.keyG = keyG;
        // keyGrid is assigned from its own parameter, not from rootView. The two fields refer to
        // one object only because bind passes the same root for both.
        this.keyGrid = keyGrid;
        this.keyH = keyH;
        this.keyHash = keyHash;
        this.keyI = keyI;
        this.keyJ = keyJ;
        this.keyK = keyK;
        this.keyL = keyL;
        this.keyM = keyM;
        this.keyN = keyN;
        this.keyO = keyO;
        this.keyP = keyP;
        this.keyPipe = keyPipe;
        this.keyQ = keyQ;
        this.keyQuestionMark = keyQuestionMark;
        this.keyQuotationMark = keyQuotationMark;
        this.keyR = keyR;
        this.keyS = keyS;
        this.keySemicolon = keySemicolon;
        this.keySpace = keySpace;
        this.keyT = keyT;
        this.keyTlide = keyTlide;
        this.keyU = keyU;
        this.keyV = keyV;
        this.keyW = keyW;
        this.keyX = keyX;
        this.keyY = keyY;
        this.keyZ = keyZ;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower GridLayout return type, which Java allows.
     * Callers get grid methods without a cast, while code using the interface still receives a
     * View.
     */
    @Override
    @NonNull
    public GridLayout getRoot() {
        // Returns the field set in the constructor; no lookup or inflation happens here, so
        // repeated calls cost nothing extra.
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment. With a null parent, LayoutInflater builds no
     * layout parameters for the root, so the root element's layout attributes are ignored until
     * the caller adds getRoot() to a container with its own parameters.
     */
    @NonNull
    public static KeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false keeps the three-argument form from reaching parent.addView, which would
        // fail on the null parent.
        return inflate(inflater, null, false);
    }

    /**
     * General form behind both inflate overloads. parent may be null only when attachToParent is
     * false. The returned binding's root is the keyboard view itself, whether or not it was
     * attached.
     */
    @NonNull
    public static KeyboardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachment and attaches separately below. When parent is given,
        // it is still used so LayoutInflater generates layout parameters suited to it. Had true
        // been passed, inflate would return parent rather than the keyboard root, and bind would
        // receive the parent instead of the keyboard.
        View root = inflater.inflate(R.layout.keyboard_2, parent, false);
        if (attachToParent) {
            // parent is used without a null check, so attachToParent true with a null parent
            // throws NullPointerException here, after the view tree has already been inflated.
            parent.addView(root);
        }
        // bind runs after attachment. If the layout lacks a key id, the exception is thrown with
        // the root already added to parent, and the caller gets no binding for it.
        return bind(root);
    }

    /**
     * Looks up the key views one at a time, each lookup nested in the success branch of the one
     * before. The order follows the field names: digits first, then letters with symbols placed
     * alphabetically among them. Control reaches the constructor only when all 53 lookups return a
     * view, and it leaves the nesting at the first null. For example, if keyboard_0 to keyboard_9
     * exist but keyboard_a does not, ten lookups succeed, the eleventh returns null, and the
     * exception names keyboard_a; a second missing id later in the order is never reported.
     */
    @NonNull
    public static KeyboardBinding bind(@NonNull View rootView) {
        // Declared outside the nesting so it is still in scope at the throw. It is reassigned
        // before each lookup, so when control falls out it holds the id of the lookup that
        // returned null.
        int id;
        // If no resource still declares keyboard_0, R.id.keyboard_0 no longer exists and this line
        // stops compiling, rather than the gap showing only at run time.
        id = R.id.keyboard_0;
        // ViewBindings.findChildViewById skips rootView itself, searches under it, and returns
        // null when no view has the id. Its generic result is cast to the declared variable type
        // on assignment, so a view of the wrong class throws ClassCastException at this line
        // rather than the missing-view exception at the end.
        AppCompatButton key0 = ViewBindings.findChildViewById(rootView, id);
        // Each null check guards the next lookup. A key that exists in the layout but comes after
        // a missing one in the order is never looked up at all.
        if (key0 != null) {
            id = R.id.keyboard_1;
            AppCompatButton key1 = ViewBindings.findChildViewById(rootView, id);
            if (key1 != null) {
                id = R.id.keyboard_2;
                AppCompatButton key2 = ViewBindings.findChildViewById(rootView, id);
                if (key2 != null) {
                    id = R.id.keyboard_3;
                    AppCompatButton key3 = ViewBindings.findChildViewById(rootView, id);
                    if (key3 != null) {
                        id = R.id.keyboard_4;
                        AppCompatButton key4 = ViewBindings.findChildViewById(rootView, id);
                        if (key4 != null) {
                            id = R.id.keyboard_5;
                            AppCompatButton key5 = ViewBindings.findChildViewById(rootView, id);
                            if (key5 != null) {
                                id = R.id.keyboard_6;
                                AppCompatButton key6 = ViewBindings.findChildViewById(rootView, id);
                                if (key6 != null) {
                                    id = R.id.keyboard_7;
                                    AppCompatButton key7 = ViewBindings.findChildViewById(rootView, id);
                                    if (key7 != null) {
                                        id = R.id.keyboard_8;
                                        AppCompatButton key8 = ViewBindings.findChildViewById(rootView, id);
                                        if (key8 != null) {
                                            id = R.id.keyboard_9;
                                            AppCompatButton key9 = ViewBindings.findChildViewById(rootView, id);
                                            if (key9 != null) {
                                                // Letters and symbols follow the digits. Because the
                                                // first null ends the search, the reported id
                                                // depends on this order. If keyboard_b and
                                                // keyboard_z are both missing, only keyboard_b
                                                // appears in the message, and keyboard_z shows up
                                                // only after keyboard_b is added.
                                                id = R.id.keyboard_a;
                                                AppCompatButton keyA = ViewBindings.findChildViewById(rootView, id);
                                                if (keyA != null) {
                                                    id = R.id.keyboard_ampersand_mark;
                                                    AppCompatButton keyAmpersand = ViewBindings.findChildViewById(rootView, id);
                                                    if (keyAmpersand != null) {
                                                        id = R.id.keyboard_asterisk_mark;
                                                        AppCompatButton keyAsterisk = ViewBindings.findChildViewById(rootView, id);
                                                        if (keyAsterisk != null) {
                                                            id = R.id.keyboard_at;
                                                            AppCompatButton keyAt = ViewBindings.findChildViewById(rootView, id);
                                                            if (keyAt != null) {
                                                                id = R.id.keyboard_b;
                                                                AppCompatButton keyB = ViewBindings.findChildViewById(rootView, id);
                                                                if (keyB != null) {
                                                                    id = R.id.keyboard_c;
                                                                    AppCompatButton keyC = ViewBindings.findChildViewById(rootView, id);
                                                                    if (keyC != null) {
                                                                        id = R.id.keyboard_colon;
                                                                        AppCompatButton keyColon = ViewBindings.findChildViewById(rootView, id);
                                                                        if (keyColon != null) {
                                                                            id = R.id.keyboard_comma;
                                                                            AppCompatButton keyComma = ViewBindings.findChildViewById(rootView, id);
                                                                            if (keyComma != null) {
                                                                                id = R.id.keyboard_d;
                                                                                AppCompatButton keyD = ViewBindings.findChildViewById(rootView, id);
                                                                                if (keyD != null) {
                                                                                    id = R.id.keyboard_delete;
                                                                                    // First ImageView lookup, 20th overall. The result
                                                                                    // is assigned to an ImageView, so if the layout
                                                                                    // gives keyboard_delete some other view class, the
                                                                                    // cast throws ClassCastException here before bind
                                                                                    // can reach the NullPointerException path.
                                                                                    ImageView keyDelete = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (keyDelete != null) {
                                                                                        id = R.id.keyboard_dot;
                                                                                        AppCompatButton keyDot = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (keyDot != null) {
                                                                                            id = R.id.keyboard_drop;
                                                                                            // Second ImageView lookup, 22nd overall; the same
                                                                                            // type rule applies as for keyboard_delete.
                                                                                            ImageView keyDrop = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (keyDrop != null) {
                                                                                                id = R.id.keyboard_e;
                                                                                                AppCompatButton keyE = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (keyE != null) {
                                                                                                    id = R.id.keyboard_exclamation_mark;
                                                                                                    AppCompatButton keyExclamationMark = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (keyExclamationMark != null) {
                                                                                                        id = R.id.keyboard_f;
                                                                                                        AppCompatButton keyF = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (keyF != null) {
                                                                                                            id = R.id.keyboard_forward_slash;
                                                                                                            AppCompatButton keyForwardSlash = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (keyForwardSlash != null) {
                                                                                                                id = R.id.keyboard_g;
                                                                                                                AppCompatButton keyG = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (keyG != null) {
                                                                                                                    // keyGrid is not looked up: it is the root itself,
                                                                                                                    // so it has no null check. The cast runs only after
                                                                                                                    // the 27 lookups before it succeed, so a root that
                                                                                                                    // is not a GridLayout fails in two different ways.
                                                                                                                    // If any of those 27 ids is missing, bind throws the
                                                                                                                    // missing-view NullPointerException. If all of them
                                                                                                                    // are present, it throws ClassCastException here.
                                                                                                                    GridLayout keyGrid = (GridLayout) rootView;

                                                                                                                    // The sequence resumes with keyH as the 28th lookup.
                                                                                                                    // keyGrid adds no id, so the message at the end can
                                                                                                                    // never name it.
                                                                                                                    id = R.id.keyboard_h;
                                                                                                                    AppCompatButton keyH = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (keyH != null) {
                                                                                                                        id = R.id.keyboard_hash;
                                                                                                                        AppCompatButton keyHash = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (keyHash != null) {
                                                                                                                            id = R.id.keyboard_i;
                                                                                                                            AppCompatButton keyI = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (keyI != null) {
                                                                                                                                id = R.id.keyboard_j;
                                                                                                                                AppCompatButton keyJ = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (keyJ != null) {
                                                                                                                                    id = R.id.keyboard_k;
                                                                                                                                    AppCompatButton keyK = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (keyK != null) {
                                                                                                                                        id = R.id.keyboard_l;
                                                                                                                                        AppCompatButton keyL = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (keyL != null) {
                                                                                                                                            id = R.id.keyboard_m;
                                                                                                                                            AppCompatButton keyM = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (keyM != null) {
                                                                                                                                                id = R.id.keyboard_n;
                                                                                                                                                AppCompatButton keyN = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (keyN != null) {
                                                                                                                                                    id = R.id.keyboard_o;
                                                                                                                                                    AppCompatButton keyO = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (keyO != null) {
                                                                                                                                                        id = R.id.keyboard_p;
                                                                                                                                                        AppCompatButton keyP = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (keyP != null) {
                                                                                                                                                            // keyPipe is the 38th lookup. If keyboard_pipe is
                                                                                                                                                            // missing, 37 views have been found and are dropped
                                                                                                                                                            // when bind throws; nothing found so far is kept or
                                                                                                                                                            // returned.
                                                                                                                                                            id = R.id.keyboard_pipe;
                                                                                                                                                            AppCompatButton keyPipe = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (keyPipe != null) {
                                                                                                                                                                id = R.id.keyboard_q;
                                                                                                                                                                AppCompatButton keyQ = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (keyQ != null) {
                                                                                                                                                                    id = R.id.keyboard_question_mark;
                                                                                                                                                                    AppCompatButton keyQuestionMark = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (keyQuestionMark != null) {
                                                                                                                                                                        id = R.id.keyboard_quotation_mark;
                                                                                                                                                                        AppCompatButton keyQuotationMark = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (keyQuotationMark != null) {
                                                                                                                                                                            id = R.id.keyboard_r;
                                                                                                                                                                            AppCompatButton keyR = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (keyR != null) {
                                                                                                                                                                                id = R.id.keyboard_s;
                                                                                                                                                                                AppCompatButton keyS = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (keyS != null) {
                                                                                                                                                                                    id = R.id.keyboard_semicolon;
                                                                                                                                                                                    AppCompatButton keySemicolon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (keySemicolon != null) {
                                                                                                                                                                                        id = R.id.keyboard_space;
                                                                                                                                                                                        ImageView keySpace = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (keySpace != null) {
                                                                                                                                                                                            id = R.id.keyboard_t;
                                                                                                                                                                                            AppCompatButton keyT = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (keyT != null) {
                                                                                                                                                                                                id = R.id.keyboard_tlide;
                                                                                                                                                                                                // keyTlide is the 47th lookup, right after keyT. It
                                                                                                                                                                                                // matches only the id exactly as spelled in R.id, so
                                                                                                                                                                                                // the layout must use keyboard_tlide.
                                                                                                                                                                                                AppCompatButton keyTlide = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (keyTlide != null) {
                                                                                                                                                                                                    id = R.id.keyboard_u;
                                                                                                                                                                                                    AppCompatButton keyU = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (keyU != null) {
                                                                                                                                                                                                        id = R.id.keyboard_v;
                                                                                                                                                                                                        AppCompatButton keyV = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (keyV != null) {
                                                                                                                                                                                                            id = R.id.keyboard_w;
                                                                                                                                                                                                            AppCompatButton keyW = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (keyW != null) {
                                                                                                                                                                                                                id = R.id.keyboard_x;
                                                                                                                                                                                                                AppCompatButton keyX = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (keyX != null) {
                                                                                                                                                                                                                    id = R.id.keyboard_y;
                                                                                                                                                                                                                    AppCompatButton keyY = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (keyY != null) {
                                                                                                                                                                                                                        id = R.id.keyboard_z;
                                                                                                                                                                                                                        // keyZ is the 53rd and last lookup. Once it returns
                                                                                                                                                                                                                        // a view no further checks run, and the binding is
                                                                                                                                                                                                                        // built from the local variables collected on the
                                                                                                                                                                                                                        // way down.
                                                                                                                                                                                                                        AppCompatButton keyZ = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (keyZ != null) {
                                                                                                                                                                                                                            // rootView is cast to GridLayout again for the first
                                                                                                                                                                                                                            // parameter, and keyGrid already holds the same
                                                                                                                                                                                                                            // root, so both fields get one object. Arguments are
                                                                                                                                                                                                                            // passed by position in the constructor's order.
                                                                                                                                                                                                                            // keyGrid's slot falls between keyG and keyH because
                                                                                                                                                                                                                            // that is where the constructor declares it.
                                                                                                                                                                                                                            return new KeyboardBinding((GridLayout) rootView, key0, key1, key2,
                                                                                                                                                                                                                                key3, key4, key5,
                                                                                                                                                                                                                                key6, key7, key8,
                                                                                                                                                                                                                                key9, keyA, keyAmpersand,
                                                                                                                                                                                                                                keyAsterisk, keyAt, keyB,
                                                                                                                                                                                                                                keyC, keyColon, keyComma,
                                                                                                                                                                                                                                keyD, keyDelete, keyDot,
                                                                                                                                                                                                                                keyDrop, keyE, keyExclamationMark,
                                                                                                                                                                                                                                keyF, keyForwardSlash, keyG,
                                                                                                                                                                                                                                keyGrid, keyH, keyHash,
                                                                                                                                                                                                                                keyI, keyJ, keyK,
                                                                                                                                                                                                                                keyL, keyM, keyN,
                                                                                                                                                                                                                                keyO, keyP, keyPipe,
                                                                                                                                                                                                                                keyQ, keyQuestionMark, keyQuotationMark,
                                                                                                                                                                                                                                keyR, keyS, keySemicolon,
                                                                                                                                                                                                                                keySpace, keyT, keyTlide,
                                                                                                                                                                                                                                keyU, keyV, keyW,
                                                                                                                                                                                                                                keyX, keyY, keyZ);
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since the success path returns above.
        // getResourceName turns the numeric id into the resource's full name with package, type
        // and entry. For a missing keyboard_a, the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException with this message rather than as a
        // checked exception. Callers that want to recover from an incomplete layout must catch
        // NullPointerException around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
