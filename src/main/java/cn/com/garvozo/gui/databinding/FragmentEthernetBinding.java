/*
 * Binds the views of the fragment_ethernet layout to typed final fields, so callers reach them
 * without their own findViewById calls. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up 42 required IDs in a fixed order and passes the views it finds to
 * the private constructor. If any ID is absent, bind throws a NullPointerException naming the
 * first one missing. getRoot returns the top-level LinearLayout, and an instance holds no state
 * beyond these view references.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.CustomEditText;
import cn.com.garvozo.gui.view.ZNEditText;
import cn.com.garvozo.gui.view.ZNTextView;

/**
 * Every public field is final and set once by the constructor, so a binding's view references
 * never change after bind returns; getRoot lets the binding stand for the whole layout through the
 * ViewBinding interface.
 */
public final class FragmentEthernetBinding implements ViewBinding {
    /**
     * Kept private and typed LinearLayout, so the root is reached only through getRoot; bind casts
     * the view it received to this type before storing it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four RadioButtons come from ids cb_dhcp, cb_ipv4, cb_ipv6 and cb_static; bind only
     * checks that they exist, not how they are grouped or whether any is checked.
     */
    @NonNull
    public final RadioButton cbDhcp;

    @NonNull
    public final RadioButton cbIpv4;

    @NonNull
    public final RadioButton cbIpv6;

    @NonNull
    public final RadioButton cbStatic;

    /**
     * etDns1 to etDns4 and etDns21 to etDns24 are eight distinct views, each found under its own
     * id, so writing to one never touches another.
     */
    @NonNull
    public final ZNEditText etDns1;

    @NonNull
    public final ZNEditText etDns2;

    @NonNull
    public final ZNEditText etDns21;

    @NonNull
    public final ZNEditText etDns22;

    @NonNull
    public final ZNEditText etDns23;

    @NonNull
    public final ZNEditText etDns24;

    @NonNull
    public final ZNEditText etDns3;

    @NonNull
    public final ZNEditText etDns4;

    /**
     * The gateway, IP and mask views each come as four separate fields, found under ids ending in
     * _1 to _4 and stored in that order.
     */
    @NonNull
    public final ZNEditText etGateway1;

    @NonNull
    public final ZNEditText etGateway2;

    @NonNull
    public final ZNEditText etGateway3;

    @NonNull
    public final ZNEditText etGateway4;

    @NonNull
    public final ZNEditText etIp1;

    @NonNull
    public final ZNEditText etIp2;

    @NonNull
    public final ZNEditText etIp3;

    @NonNull
    public final ZNEditText etIp4;

    /**
     * The IPv6 inputs are CustomEditText rather than ZNEditText, with a single field each instead
     * of a group of four, bound from et_ipv6, et_ipv6_dns1, et_ipv6_dns2, et_ipv6_gateway and
     * et_ipv6_mask.
     */
    @NonNull
    public final CustomEditText etIpv6;

    @NonNull
    public final CustomEditText etIpv6Dns1;

    @NonNull
    public final CustomEditText etIpv6Dns2;

    @NonNull
    public final CustomEditText etIpv6Gateway;

    @NonNull
    public final CustomEditText etIpv6Mask;

    @NonNull
    public final ZNEditText etMask1;

    @NonNull
    public final ZNEditText etMask2;

    @NonNull
    public final ZNEditText etMask3;

    @NonNull
    public final ZNEditText etMask4;

    /**
     * These containers are found under ll_ipv4, ll_ipv6 and ll_menu_ethernet and are separate from
     * rootView, which is the layout's own root.
     */
    @NonNull
    public final LinearLayout llIpv4;

    @NonNull
    public final LinearLayout llIpv6;

    @NonNull
    public final LinearLayout llMenuEthernet;

    /**
     * tvGateway and tvGetWay are two different views, bound from tv_gateway and tv_get_way
     * respectively, so changing one leaves the other untouched.
     */
    @NonNull
    public final ZNTextView tvDns1;

    @NonNull
    public final ZNTextView tvDns2;

    @NonNull
    public final ZNTextView tvGateway;

    @NonNull
    public final ZNTextView tvGetWay;

    @NonNull
    public final ZNTextView tvIpv4;

    @NonNull
    public final ZNTextView tvIpv6Add;

    @NonNull
    public final ZNTextView tvIpv6Gateway;

    @NonNull
    public final ZNTextView tvMask;

    @NonNull
    public final ZNTextView tvMaskIpv6;

    @NonNull
    public final ZNTextView tvProtocol;

    private FragmentEthernetBinding(@NonNull LinearLayout rootView, @NonNull RadioButton cbDhcp,
            @NonNull RadioButton cbIpv4, @NonNull RadioButton cbIpv6, @NonNull RadioButton cbStatic,
            @NonNull ZNEditText etDns1, @NonNull ZNEditText etDns2, @NonNull ZNEditText etDns21,
            @NonNull ZNEditText etDns22, @NonNull ZNEditText etDns23, @NonNull ZNEditText etDns24,
            @NonNull ZNEditText etDns3, @NonNull ZNEditText etDns4, @NonNull ZNEditText etGateway1,
            @NonNull ZNEditText etGateway2, @NonNull ZNEditText etGateway3, @NonNull ZNEditText etGateway4,
            @NonNull ZNEditText etIp1, @NonNull ZNEditText etIp2, @NonNull ZNEditText etIp3, @NonNull ZNEditText etIp4,
            @NonNull CustomEditText etIpv6, @NonNull CustomEditText etIpv6Dns1, @NonNull CustomEditText etIpv6Dns2,
            @NonNull CustomEditText etIpv6Gateway, @NonNull CustomEditText etIpv6Mask, @NonNull ZNEditText etMask1,
            @NonNull ZNEditText etMask2, @NonNull ZNEditText etMask3, @NonNull ZNEditText etMask4,
            @NonNull LinearLayout llIpv4, @NonNull LinearLayout llIpv6, @NonNull LinearLayout llMenuEthernet,
            @NonNull ZNTextView tvDns1, @NonNull ZNTextView tvDns2, @NonNull ZNTextView tvGateway,
            @NonNull ZNTextView tvGetWay, @NonNull ZNTextView tvIpv4, @NonNull ZNTextView tvIpv6Add,
            @NonNull ZNTextView tvIpv6Gateway, @NonNull ZNTextView tvMask, @NonNull ZNTextView tvMaskIpv6,
            @NonNull ZNTextView tvProtocol) {
        this.rootView = rootView;
        this.cbDhcp = cbDhcp;
        this.cbIpv4 = cbIpv4;
        this.cbIpv6 = cbIpv6;
        this.cbStatic = cbStatic;
        this.etDns1 = etDns1;
        this.etDns2 = etDns2;
        this.etDns21 = etDns21;
        this.etDns22 = etDns22;
        this.etDns23 = etDns23;
        this.etDns24 = etDns24;
        this.etDns3 = etDns3;
        this.etDns4 = etDns4;
        this.etGateway1 = etGateway1;
        this.etGateway2 = etGateway2;
        this.etGateway3 = etGateway3;
        this.etGateway4 = etGateway4;
        this.etIp1 = etIp1;
        this.etIp2 = etIp2;
        this.etIp3 = etIp3;
        this.etIp4 = etIp4;
        this.etIpv6 = etIpv6;
        this.etIpv6Dns1 = etIpv6Dns1;
        this.etIpv6Dns2 = etIpv6Dns2;
        this.etIpv6Gateway = etIpv6Gateway;
        this.etIpv6Mask = etIpv6Mask;
        this.etMask1 = etMask1;
        this.etMask2 = etMask2;
        this.etMask3 = etMask3;
        this.etMask4 = etMask4;
        this.llIpv4 = llIpv4;
        this.llIpv6 = llIpv6;
        this.llMenuEthernet = llMenuEthernet;
        this.tvDns1 = tvDns1;
        this.tvDns2 = tvDns2;
        this.tvGateway = tvGateway;
        this.tvGetWay = tvGetWay;
        this.tvIpv4 = tvIpv4;
        this.tvIpv6Add = tvIpv6Add;
        this.tvIpv6Gateway = tvIpv6Gateway;
        this.tvMask = tvMask;
        this.tvMaskIpv6 = tvMaskIpv6;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that bind received, already narrowed to LinearLayout, so callers
        // need no cast.
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent: the root gets no layout parameters from a
     * parent and stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentEthernetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEthernetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and then adds the view by hand, so inflate
        // returns the layout root itself rather than parent, which is what bind needs. parent is
        // still passed so that the root's layout parameters are generated for that container.
        View root = inflater.inflate(R.layout.fragment_ethernet, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a view is missing the exception comes after the
        // root has already been attached to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentEthernetBinding bind(@NonNull View rootView) {
        // id is assigned just before each lookup and is not changed after a break, so on leaving
        // the block it holds the first id that could not be found.
        int id;
        // Labeled block: a failed lookup breaks out to the error path below, while success of all
        // 42 lookups returns from inside the block, so the throw is reached only when a view is
        // missing.
        missingId: {
            // Lookups run in a fixed order, and the first failure ends the search; if both cb_dhcp
            // and tv_protocol are absent, only cb_dhcp is reported.
            id = R.id.cb_dhcp;
            // findViewById is generic and its result is cast to the assigned type, so a view with
            // this id but a different class throws ClassCastException here rather than the
            // NullPointerException below.
            RadioButton cbDhcp = rootView.findViewById(id);
            if (cbDhcp == null) {
                break missingId;
            }
            id = R.id.cb_ipv4;
            RadioButton cbIpv4 = rootView.findViewById(id);
            if (cbIpv4 == null) {
                break missingId;
            }
            id = R.id.cb_ipv6;
            RadioButton cbIpv6 = rootView.findViewById(id);
            if (cbIpv6 == null) {
                break missingId;
            }
            id = R.id.cb_static;
            RadioButton cbStatic = rootView.findViewById(id);
            if (cbStatic == null) {
                break missingId;
            }
            id = R.id.et_dns_1;
            ZNEditText etDns1 = rootView.findViewById(id);
            if (etDns1 == null) {
                break missingId;
            }
            id = R.id.et_dns_2;
            ZNEditText etDns2 = rootView.findViewById(id);
            if (etDns2 == null) {
                break missingId;
            }
            // The id et_dns_2_1 feeds the local etDns2_1, which the constructor stores in field
            // etDns21; ids _2 to _4 follow the same pattern into etDns22 to etDns24.
            id = R.id.et_dns_2_1;
            ZNEditText etDns2_1 = rootView.findViewById(id);
            if (etDns2_1 == null) {
                break missingId;
            }
            id = R.id.et_dns_2_2;
            ZNEditText etDns2_2 = rootView.findViewById(id);
            if (etDns2_2 == null) {
                break missingId;
            }
            id = R.id.et_dns_2_3;
            ZNEditText etDns2_3 = rootView.findViewById(id);
            if (etDns2_3 == null) {
                break missingId;
            }
            id = R.id.et_dns_2_4;
            ZNEditText etDns2_4 = rootView.findViewById(id);
            if (etDns2_4 == null) {
                break missingId;
            }
            id = R.id.et_dns_3;
            ZNEditText etDns3 = rootView.findViewById(id);
            if (etDns3 == null) {
                break missingId;
            }
            id = R.id.et_dns_4;
            ZNEditText etDns4 = rootView.findViewById(id);
            if (etDns4 == null) {
                break missingId;
            }
            id = R.id.et_gateway_1;
            ZNEditText etGateway1 = rootView.findViewById(id);
            if (etGateway1 == null) {
                break missingId;
            }
            id = R.id.et_gateway_2;
            ZNEditText etGateway2 = rootView.findViewById(id);
            if (etGateway2 == null) {
                break missingId;
            }
            id = R.id.et_gateway_3;
            ZNEditText etGateway3 = rootView.findViewById(id);
            if (etGateway3 == null) {
                break missingId;
            }
            id = R.id.et_gateway_4;
            ZNEditText etGateway4 = rootView.findViewById(id);
            if (etGateway4 == null) {
                break missingId;
            }
            id = R.id.et_ip_1;
            ZNEditText etIp1 = rootView.findViewById(id);
            if (etIp1 == null) {
                break missingId;
            }
            id = R.id.et_ip_2;
            ZNEditText etIp2 = rootView.findViewById(id);
            if (etIp2 == null) {
                break missingId;
            }
            id = R.id.et_ip_3;
            ZNEditText etIp3 = rootView.findViewById(id);
            if (etIp3 == null) {
                break missingId;
            }
            id = R.id.et_ip_4;
            ZNEditText etIp4 = rootView.findViewById(id);
            if (etIp4 == null) {
                break missingId;
            }
            id = R.id.et_ipv6;
            CustomEditText etIpv6 = rootView.findViewById(id);
            if (etIpv6 == null) {
                break missingId;
            }
            id = R.id.et_ipv6_dns1;
            CustomEditText etIpv6Dns1 = rootView.findViewById(id);
            if (etIpv6Dns1 == null) {
                break missingId;
            }
            id = R.id.et_ipv6_dns2;
            CustomEditText etIpv6Dns2 = rootView.findViewById(id);
            if (etIpv6Dns2 == null) {
                break missingId;
            }
            id = R.id.et_ipv6_gateway;
            CustomEditText etIpv6Gateway = rootView.findViewById(id);
            if (etIpv6Gateway == null) {
                break missingId;
            }
            id = R.id.et_ipv6_mask;
            CustomEditText etIpv6Mask = rootView.findViewById(id);
            if (etIpv6Mask == null) {
                break missingId;
            }
            id = R.id.et_mask_1;
            ZNEditText etMask1 = rootView.findViewById(id);
            if (etMask1 == null) {
                break missingId;
            }
            id = R.id.et_mask_2;
            ZNEditText etMask2 = rootView.findViewById(id);
            if (etMask2 == null) {
                break missingId;
            }
            id = R.id.et_mask_3;
            ZNEditText etMask3 = rootView.findViewById(id);
            if (etMask3 == null) {
                break missingId;
            }
            id = R.id.et_mask_4;
            ZNEditText etMask4 = rootView.findViewById(id);
            if (etMask4 == null) {
                break missingId;
            }
            id = R.id.ll_ipv4;
            LinearLayout llIpv4 = rootView.findViewById(id);
            if (llIpv4 == null) {
                break missingId;
            }
            id = R.id.ll_ipv6;
            LinearLayout llIpv6 = rootView.findViewById(id);
            if (llIpv6 == null) {
                break missingId;
            }
            id = R.id.ll_menu_ethernet;
            LinearLayout llMenuEthernet = rootView.findViewById(id);
            if (llMenuEthernet == null) {
                break missingId;
            }
            id = R.id.tv_dns1;
            ZNTextView tvDns1 = rootView.findViewById(id);
            if (tvDns1 == null) {
                break missingId;
            }
            id = R.id.tv_dns2;
            ZNTextView tvDns2 = rootView.findViewById(id);
            if (tvDns2 == null) {
                break missingId;
            }
            id = R.id.tv_gateway;
            ZNTextView tvGateway = rootView.findViewById(id);
            if (tvGateway == null) {
                break missingId;
            }
            id = R.id.tv_get_way;
            ZNTextView tvGetWay = rootView.findViewById(id);
            if (tvGetWay == null) {
                break missingId;
            }
            id = R.id.tv_ipv4;
            ZNTextView tvIpv4 = rootView.findViewById(id);
            if (tvIpv4 == null) {
                break missingId;
            }
            id = R.id.tv_ipv6_add;
            ZNTextView tvIpv6Add = rootView.findViewById(id);
            if (tvIpv6Add == null) {
                break missingId;
            }
            id = R.id.tv_ipv6_gateway;
            ZNTextView tvIpv6Gateway = rootView.findViewById(id);
            if (tvIpv6Gateway == null) {
                break missingId;
            }
            id = R.id.tv_mask;
            ZNTextView tvMask = rootView.findViewById(id);
            if (tvMask == null) {
                break missingId;
            }
            id = R.id.tv_mask_ipv6;
            ZNTextView tvMaskIpv6 = rootView.findViewById(id);
            if (tvMaskIpv6 == null) {
                break missingId;
            }
            id = R.id.tv_protocol;
            ZNTextView tvProtocol = rootView.findViewById(id);
            if (tvProtocol == null) {
                break missingId;
            }
            // The root passed in must be a LinearLayout for this cast to succeed, and the cast
            // runs only after all 42 lookups have found their views.
            return new FragmentEthernetBinding((LinearLayout) rootView, cbDhcp, cbIpv4, cbIpv6, cbStatic, etDns1,
                    etDns2, etDns2_1, etDns2_2, etDns2_3, etDns2_4, etDns3, etDns4, etGateway1, etGateway2, etGateway3,
                    etGateway4, etIp1, etIp2, etIp3, etIp4, etIpv6, etIpv6Dns1, etIpv6Dns2, etIpv6Gateway, etIpv6Mask,
                    etMask1, etMask2, etMask3, etMask4, llIpv4, llIpv6, llMenuEthernet, tvDns1, tvDns2, tvGateway,
                    tvGetWay, tvIpv4, tvIpv6Add, tvIpv6Gateway, tvMask, tvMaskIpv6, tvProtocol);
        }
        // getResourceName returns the full name, such as "cn.com.garvozo.gui:id/cb_dhcp". The
        // message then reads "Missing required view with ID: cn.com.garvozo.gui:id/cb_dhcp".
        // NullPointerException is thrown on purpose here, to report a layout that lacks a required
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
