/*
 * Binds the activity_conference layout, a ConstraintLayout root with fifty child views of mixed
 * types: toggle and plain buttons, image views, layouts, text views, an edit text and two views
 * from the app's own view package. Each inflate overload builds the tree from the layout resource
 * and hands it to bind. bind finds every child by its ID in a fixed order and passes them all,
 * with the root, to the private constructor. The first ID that finds no view stops the search, and
 * bind throws NullPointerException carrying that ID's resource name, so a binding is never built
 * with a null field.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.VerticalProgressBar;

/**
 * View binding for the activity_conference layout: holds the layout's views, looked up by their IDs.
 */
public final class ActivityConferenceBinding implements ViewBinding {
    /**
     * Root of the inflated tree, cast to ConstraintLayout in bind; it is kept private and reached
     * only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.btn_presentation_preview, the first ID bind looks up, so its absence is the
     * one reported even when later views are also missing.
     */
    @NonNull
    public final ToggleButton btnPresentationPreview;

    /**
     * Read from R.id.btn_turn_on_double_flows; like every field it is final and set once, so it
     * keeps pointing at the same view for the life of the binding.
     */
    @NonNull
    public final ToggleButton btnTurnOnDoubleFlows;

    @NonNull
    public final ImageView cameraDown;

    @NonNull
    public final ImageView cameraLeft;

    /**
     * A ConstraintLayout nested below the root, found by R.id.camera_move_indicator; findViewById
     * searches the whole subtree, so it need not be a direct child.
     */
    @NonNull
    public final ConstraintLayout cameraMoveIndicator;

    @NonNull
    public final ImageView cameraRight;

    @NonNull
    public final ImageView cameraUp;

    /**
     * The camera image views are bound from R.id.camera_down, camera_left, camera_right,
     * camera_up, camera_zoom_in and camera_zoom_out, each checked on its own during bind.
     */
    @NonNull
    public final ImageView cameraZoomIn;

    @NonNull
    public final ConstraintLayout cameraZoomIndicator;

    @NonNull
    public final ImageView cameraZoomOut;

    /**
     * Declared with the fully qualified AppCompatButton type, as are the other four conference
     * buttons and llConferenceDetails, because that class is not imported here.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton conferenceClose;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton conferenceControl;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton conferenceLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton conferenceRecord;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton conferenceSecondVideo;

    /**
     * A LinearLayout bound from R.id.control_area; the binding holds it alongside its children as
     * separate fields, and the containment between them is not checked.
     */
    @NonNull
    public final LinearLayout controlArea;

    @NonNull
    public final LinearLayout flowPreview;

    /**
     * The trailing 2 is part of the ID name, R.id.iv_audio_input2, and is kept as it stands in the
     * field name.
     */
    @NonNull
    public final ImageView ivAudioInput2;

    @NonNull
    public final ImageView ivAudioOutput2;

    @NonNull
    public final ImageView ivQrCode;

    /**
     * keyNumber0 to keyNumber9 are ten separate Button fields, one per ID from key_number_0 to
     * key_number_9; they are not held in an array, so code that walks the keys must name each
     * field.
     */
    @NonNull
    public final Button keyNumber0;

    @NonNull
    public final Button keyNumber1;

    @NonNull
    public final Button keyNumber2;

    @NonNull
    public final Button keyNumber3;

    @NonNull
    public final Button keyNumber4;

    @NonNull
    public final Button keyNumber5;

    @NonNull
    public final Button keyNumber6;

    @NonNull
    public final Button keyNumber7;

    @NonNull
    public final Button keyNumber8;

    @NonNull
    public final Button keyNumber9;

    /**
     * The only EditText in the binding, bound from R.id.key_number_input_ed.
     */
    @NonNull
    public final EditText keyNumberInputEd;

    @NonNull
    public final Button keyNumberJing;

    @NonNull
    public final Button keyNumberXing;

    /**
     * Found by R.id.layout_conference; findViewById also checks the view it is called on, so this
     * is a different object from rootView unless the root itself carries that ID.
     */
    @NonNull
    public final ConstraintLayout layoutConference;

    @NonNull
    public final LinearLayout layoutFlowsControl;

    /**
     * The two RelativeLayout fields are this one, from R.id.layout_keyboard, and llAudioView, from
     * R.id.ll_audio_view.
     */
    @NonNull
    public final RelativeLayout layoutKeyboard;

    @NonNull
    public final ConstraintLayout layoutShowQrCode;

    @NonNull
    public final RelativeLayout llAudioView;

    /**
     * Typed as AppCompatButton even though its ID, R.id.ll_conference_details, starts like those
     * of the LinearLayout fields; the type checked in bind is the declared one, not what the ID
     * suggests.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton llConferenceDetails;

    @NonNull
    public final LinearLayout llHideQrCode;

    @NonNull
    public final LinearLayout llSendRecord;

    @NonNull
    public final LinearLayout openFlow;

    /**
     * Typed as the app's ScaleLayout and bound from R.id.save; a view of any other class under
     * that ID makes bind fail with ClassCastException.
     */
    @NonNull
    public final cn.com.garvozo.gui.view.ScaleLayout save;

    @NonNull
    public final LinearLayout sendFlowArea;

    /**
     * The only FrameLayout in the binding, bound from R.id.slot.
     */
    @NonNull
    public final FrameLayout slot;

    /**
     * The four TextView fields come from R.id.tv_flow_preview, tv_open_flow, tv_send_flow and
     * tv_send_record, looked up in that order near the end of bind.
     */
    @NonNull
    public final TextView tvFlowPreview;

    @NonNull
    public final TextView tvOpenFlow;

    @NonNull
    public final TextView tvSendFlow;

    @NonNull
    public final TextView tvSendRecord;

    /**
     * Typed as the app's VerticalProgressBar and bound from R.id.zoom_seek_bar, the last ID bind
     * looks up, so a fault here surfaces only after all forty-nine earlier lookups succeed.
     */
    @NonNull
    public final VerticalProgressBar zoomSeekBar;

    /**
     * Takes the root plus all fifty views in the order bind finds them; being private, it is
     * reached only from bind, which has already checked every argument for null.
     */
    private ActivityConferenceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToggleButton btnPresentationPreview, @NonNull ToggleButton btnTurnOnDoubleFlows,
            @NonNull ImageView cameraDown, @NonNull ImageView cameraLeft,
            @NonNull ConstraintLayout cameraMoveIndicator, @NonNull ImageView cameraRight,
            @NonNull ImageView cameraUp, @NonNull ImageView cameraZoomIn,
            @NonNull ConstraintLayout cameraZoomIndicator, @NonNull ImageView cameraZoomOut,
            @NonNull androidx.appcompat.widget.AppCompatButton conferenceClose,
            @NonNull androidx.appcompat.widget.AppCompatButton conferenceControl,
            @NonNull androidx.appcompat.widget.AppCompatButton conferenceLayout,
            @NonNull androidx.appcompat.widget.AppCompatButton conferenceRecord,
            @NonNull androidx.appcompat.widget.AppCompatButton conferenceSecondVideo,
            @NonNull LinearLayout controlArea, @NonNull LinearLayout flowPreview,
            @NonNull ImageView ivAudioInput2, @NonNull ImageView ivAudioOutput2,
            @NonNull ImageView ivQrCode, @NonNull Button keyNumber0, @NonNull Button keyNumber1,
            @NonNull Button keyNumber2, @NonNull Button keyNumber3, @NonNull Button keyNumber4,
            @NonNull Button keyNumber5, @NonNull Button keyNumber6, @NonNull Button keyNumber7,
            @NonNull Button keyNumber8, @NonNull Button keyNumber9,
            @NonNull EditText keyNumberInputEd, @NonNull Button keyNumberJing,
            @NonNull Button keyNumberXing, @NonNull ConstraintLayout layoutConference,
            @NonNull LinearLayout layoutFlowsControl, @NonNull RelativeLayout layoutKeyboard,
            @NonNull ConstraintLayout layoutShowQrCode, @NonNull RelativeLayout llAudioView,
            @NonNull androidx.appcompat.widget.AppCompatButton llConferenceDetails,
            @NonNull LinearLayout llHideQrCode, @NonNull LinearLayout llSendRecord,
            @NonNull LinearLayout openFlow, @NonNull cn.com.garvozo.gui.view.ScaleLayout save,
            @NonNull LinearLayout sendFlowArea, @NonNull FrameLayout slot,
            @NonNull TextView tvFlowPreview, @NonNull TextView tvOpenFlow,
            @NonNull TextView tvSendFlow, @NonNull TextView tvSendRecord,
            @NonNull VerticalProgressBar zoomSeekBar) {
        this.rootView = rootView;
        this.btnPresentationPreview = btnPresentationPreview;
        this.btnTurnOnDoubleFlows = btnTurnOnDoubleFlows;
        this.cameraDown = cameraDown;
        this.cameraLeft = cameraLeft;
        this.cameraMoveIndicator = cameraMoveIndicator;
        this.cameraRight = cameraRight;
        this.cameraUp = cameraUp;
        this.cameraZoomIn = cameraZoomIn;
        this.cameraZoomIndicator = cameraZoomIndicator;
        this.cameraZoomOut = cameraZoomOut;
        this.conferenceClose = conferenceClose;
        this.conferenceControl = conferenceControl;
        this.conferenceLayout = conferenceLayout;
        this.conferenceRecord = conferenceRecord;
        this.conferenceSecondVideo = conferenceSecondVideo;
        this.controlArea = controlArea;
        this.flowPreview = flowPreview;
        this.ivAudioInput2 = ivAudioInput2;
        this.ivAudioOutput2 = ivAudioOutput2;
        this.ivQrCode = ivQrCode;
        this.keyNumber0 = keyNumber0;
        this.keyNumber1 = keyNumber1;
        this.keyNumber2 = keyNumber2;
        this.keyNumber3 = keyNumber3;
        this.keyNumber4 = keyNumber4;
        this.keyNumber5 = keyNumber5;
        this.keyNumber6 = keyNumber6;
        this.keyNumber7 = keyNumber7;
        this.keyNumber8 = keyNumber8;
        this.keyNumber9 = keyNumber9;
        this.keyNumberInputEd = keyNumberInputEd;
        this.keyNumberJing = keyNumberJing;
        this.keyNumberXing = keyNumberXing;
        this.layoutConference = layoutConference;
        this.layoutFlowsControl = layoutFlowsControl;
        this.layoutKeyboard = layoutKeyboard;
        this.layoutShowQrCode = layoutShowQrCode;
        this.llAudioView = llAudioView;
        this.llConferenceDetails = llConferenceDetails;
        this.llHideQrCode = llHideQrCode;
        this.llSendRecord = llSendRecord;
        this.openFlow = openFlow;
        this.save = save;
        this.sendFlowArea = sendFlowArea;
        this.slot = slot;
        this.tvFlowPreview = tvFlowPreview;
        this.tvOpenFlow = tvOpenFlow;
        this.tvSendFlow = tvSendFlow;
        this.tvSendRecord = tvSendRecord;
        this.zoomSeekBar = zoomSeekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, cast to ConstraintLayout; it is not one of the fifty
        // public view fields.
        return rootView;
    }

    @NonNull
    public static ActivityConferenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root gets no layout parameters from any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false, so a given parent only supplies layout parameters for the root;
        // attaching is done by the explicit addView below, so a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_conference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if any of the fifty IDs is absent or a view has an unexpected class, so a
        // returned binding has every field set.
        return bind(root);
    }

    @NonNull
    public static ActivityConferenceBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be named in the exception.
        int id;
        // A break from anywhere inside this labeled block skips the constructor call and falls
        // through to the throw after the block; the return is the only normal exit from it.
        missingId: {
            // Lookups run in this fixed order, alphabetical by ID name, and stop at the first
            // miss, so only one missing ID is reported even when several are absent. A null
            // rootView fails on this first call with NullPointerException.
            id = R.id.btn_presentation_preview;
            // findViewById is generic, so its result is cast to ToggleButton on assignment; a view
            // of another class under this ID throws ClassCastException instead of taking the
            // missing-view path.
            ToggleButton btnPresentationPreview = rootView.findViewById(id);
            if (btnPresentationPreview == null) {
                break missingId;
            }

            id = R.id.btn_turn_on_double_flows;
            ToggleButton btnTurnOnDoubleFlows = rootView.findViewById(id);
            if (btnTurnOnDoubleFlows == null) {
                break missingId;
            }

            id = R.id.camera_down;
            ImageView cameraDown = rootView.findViewById(id);
            if (cameraDown == null) {
                break missingId;
            }

            id = R.id.camera_left;
            ImageView cameraLeft = rootView.findViewById(id);
            if (cameraLeft == null) {
                break missingId;
            }

            id = R.id.camera_move_indicator;
            // Layouts are found the same way as widgets; a ConstraintLayout anywhere in the
            // subtree is reached, not only a direct child of the root.
            ConstraintLayout cameraMoveIndicator = rootView.findViewById(id);
            if (cameraMoveIndicator == null) {
                break missingId;
            }

            id = R.id.camera_right;
            ImageView cameraRight = rootView.findViewById(id);
            if (cameraRight == null) {
                break missingId;
            }

            id = R.id.camera_up;
            ImageView cameraUp = rootView.findViewById(id);
            if (cameraUp == null) {
                break missingId;
            }

            id = R.id.camera_zoom_in;
            ImageView cameraZoomIn = rootView.findViewById(id);
            if (cameraZoomIn == null) {
                break missingId;
            }

            id = R.id.camera_zoom_indicator;
            ConstraintLayout cameraZoomIndicator = rootView.findViewById(id);
            if (cameraZoomIndicator == null) {
                break missingId;
            }

            id = R.id.camera_zoom_out;
            ImageView cameraZoomOut = rootView.findViewById(id);
            if (cameraZoomOut == null) {
                break missingId;
            }

            id = R.id.conference_close;
            // The cast on this assignment checks for AppCompatButton, so a view under this ID that
            // is not an AppCompatButton instance fails bind with ClassCastException.
            androidx.appcompat.widget.AppCompatButton conferenceClose = rootView.findViewById(id);
            if (conferenceClose == null) {
                break missingId;
            }

            id = R.id.conference_control;
            androidx.appcompat.widget.AppCompatButton conferenceControl = rootView.findViewById(id);
            if (conferenceControl == null) {
                break missingId;
            }

            id = R.id.conference_layout;
            androidx.appcompat.widget.AppCompatButton conferenceLayout = rootView.findViewById(id);
            if (conferenceLayout == null) {
                break missingId;
            }

            id = R.id.conference_record;
            androidx.appcompat.widget.AppCompatButton conferenceRecord = rootView.findViewById(id);
            if (conferenceRecord == null) {
                break missingId;
            }

            id = R.id.conference_second_video;
            androidx.appcompat.widget.AppCompatButton conferenceSecondVideo = rootView.findViewById(id);
            if (conferenceSecondVideo == null) {
                break missingId;
            }

            id = R.id.control_area;
            LinearLayout controlArea = rootView.findViewById(id);
            if (controlArea == null) {
                break missingId;
            }

            id = R.id.flow_preview;
            LinearLayout flowPreview = rootView.findViewById(id);
            if (flowPreview == null) {
                break missingId;
            }

            id = R.id.iv_audio_input2;
            ImageView ivAudioInput2 = rootView.findViewById(id);
            if (ivAudioInput2 == null) {
                break missingId;
            }

            id = R.id.iv_audio_output2;
            ImageView ivAudioOutput2 = rootView.findViewById(id);
            if (ivAudioOutput2 == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            // The ten digit keys are found one by one from key_number_0 up to key_number_9; a gap
            // at any digit stops bind there and names that digit's ID, e.g. key_number_4.
            id = R.id.key_number_0;
            Button keyNumber0 = rootView.findViewById(id);
            if (keyNumber0 == null) {
                break missingId;
            }

            id = R.id.key_number_1;
            Button keyNumber1 = rootView.findViewById(id);
            if (keyNumber1 == null) {
                break missingId;
            }

            id = R.id.key_number_2;
            Button keyNumber2 = rootView.findViewById(id);
            if (keyNumber2 == null) {
                break missingId;
            }

            id = R.id.key_number_3;
            Button keyNumber3 = rootView.findViewById(id);
            if (keyNumber3 == null) {
                break missingId;
            }

            id = R.id.key_number_4;
            Button keyNumber4 = rootView.findViewById(id);
            if (keyNumber4 == null) {
                break missingId;
            }

            id = R.id.key_number_5;
            Button keyNumber5 = rootView.findViewById(id);
            if (keyNumber5 == null) {
                break missingId;
            }

            id = R.id.key_number_6;
            Button keyNumber6 = rootView.findViewById(id);
            if (keyNumber6 == null) {
                break missingId;
            }

            id = R.id.key_number_7;
            Button keyNumber7 = rootView.findViewById(id);
            if (keyNumber7 == null) {
                break missingId;
            }

            id = R.id.key_number_8;
            Button keyNumber8 = rootView.findViewById(id);
            if (keyNumber8 == null) {
                break missingId;
            }

            id = R.id.key_number_9;
            Button keyNumber9 = rootView.findViewById(id);
            if (keyNumber9 == null) {
                break missingId;
            }

            // After the ten digit keys and before the key_number_jing and key_number_xing buttons
            // in the lookup order.
            id = R.id.key_number_input_ed;
            EditText keyNumberInputEd = rootView.findViewById(id);
            if (keyNumberInputEd == null) {
                break missingId;
            }

            id = R.id.key_number_jing;
            Button keyNumberJing = rootView.findViewById(id);
            if (keyNumberJing == null) {
                break missingId;
            }

            id = R.id.key_number_xing;
            Button keyNumberXing = rootView.findViewById(id);
            if (keyNumberXing == null) {
                break missingId;
            }

            // If the root itself carries this ID, findViewById returns the root, and
            // layoutConference is then the same object as rootView.
            id = R.id.layout_conference;
            ConstraintLayout layoutConference = rootView.findViewById(id);
            if (layoutConference == null) {
                break missingId;
            }

            id = R.id.layout_flows_control;
            LinearLayout layoutFlowsControl = rootView.findViewById(id);
            if (layoutFlowsControl == null) {
                break missingId;
            }

            id = R.id.layout_keyboard;
            RelativeLayout layoutKeyboard = rootView.findViewById(id);
            if (layoutKeyboard == null) {
                break missingId;
            }

            id = R.id.layout_show_qr_code;
            ConstraintLayout layoutShowQrCode = rootView.findViewById(id);
            if (layoutShowQrCode == null) {
                break missingId;
            }

            id = R.id.ll_audio_view;
            RelativeLayout llAudioView = rootView.findViewById(id);
            if (llAudioView == null) {
                break missingId;
            }

            id = R.id.ll_conference_details;
            androidx.appcompat.widget.AppCompatButton llConferenceDetails = rootView.findViewById(id);
            if (llConferenceDetails == null) {
                break missingId;
            }

            id = R.id.ll_hide_qr_code;
            LinearLayout llHideQrCode = rootView.findViewById(id);
            if (llHideQrCode == null) {
                break missingId;
            }

            id = R.id.ll_send_record;
            LinearLayout llSendRecord = rootView.findViewById(id);
            if (llSendRecord == null) {
                break missingId;
            }

            id = R.id.open_flow;
            LinearLayout openFlow = rootView.findViewById(id);
            if (openFlow == null) {
                break missingId;
            }

            // The cast here is to the app's ScaleLayout, so a view of any other class under
            // R.id.save ends bind with ClassCastException.
            id = R.id.save;
            cn.com.garvozo.gui.view.ScaleLayout save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            id = R.id.send_flow_area;
            LinearLayout sendFlowArea = rootView.findViewById(id);
            if (sendFlowArea == null) {
                break missingId;
            }

            id = R.id.slot;
            FrameLayout slot = rootView.findViewById(id);
            if (slot == null) {
                break missingId;
            }

            id = R.id.tv_flow_preview;
            TextView tvFlowPreview = rootView.findViewById(id);
            if (tvFlowPreview == null) {
                break missingId;
            }

            id = R.id.tv_open_flow;
            TextView tvOpenFlow = rootView.findViewById(id);
            if (tvOpenFlow == null) {
                break missingId;
            }

            id = R.id.tv_send_flow;
            TextView tvSendFlow = rootView.findViewById(id);
            if (tvSendFlow == null) {
                break missingId;
            }

            id = R.id.tv_send_record;
            TextView tvSendRecord = rootView.findViewById(id);
            if (tvSendRecord == null) {
                break missingId;
            }

            // Last lookup; getting past it means all fifty IDs were found as views of the declared
            // types.
            id = R.id.zoom_seek_bar;
            VerticalProgressBar zoomSeekBar = rootView.findViewById(id);
            if (zoomSeekBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup, so a root of
            // another type throws ClassCastException even when all children were found.
            return new ActivityConferenceBinding((ConstraintLayout) rootView, btnPresentationPreview,
                    btnTurnOnDoubleFlows, cameraDown, cameraLeft, cameraMoveIndicator, cameraRight,
                    cameraUp, cameraZoomIn, cameraZoomIndicator, cameraZoomOut, conferenceClose,
                    conferenceControl, conferenceLayout, conferenceRecord, conferenceSecondVideo,
                    controlArea, flowPreview, ivAudioInput2, ivAudioOutput2, ivQrCode, keyNumber0,
                    keyNumber1, keyNumber2, keyNumber3, keyNumber4, keyNumber5, keyNumber6, keyNumber7,
                    keyNumber8, keyNumber9, keyNumberInputEd, keyNumberJing, keyNumberXing, layoutConference,
                    layoutFlowsControl, layoutKeyboard, layoutShowQrCode, llAudioView, llConferenceDetails,
                    llHideQrCode, llSendRecord, openFlow, save, sendFlowArea, slot, tvFlowPreview,
                    tvOpenFlow, tvSendFlow, tvSendRecord, zoomSeekBar);
        }
        // Turns the numeric ID into its full resource name, in package:type/entry form, for the
        // message; id still holds the value set just before the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix plus that name, e.g. a layout without camera_up gives a
        // message ending in id/camera_up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
