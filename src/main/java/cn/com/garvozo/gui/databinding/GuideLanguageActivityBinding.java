/*
 * Binds the views of the guide_language_activity layout to typed fields, so callers reach each
 * checkbox, entry field, row and label without doing their own lookups. A caller either inflates
 * the layout through one of the inflate overloads, which end in bind, or hands an existing root
 * straight to bind. bind finds each required id under that root, and the private constructor
 * stores the results in final fields. If any id has no match, bind throws a NullPointerException
 * naming that id instead of returning a partly filled object, so no public field of a returned
 * instance is null.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.CustomEditText;
import cn.com.garvozo.gui.view.ScrollTextView;
import cn.com.garvozo.gui.view.ZNTextView;

public final class GuideLanguageActivityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to RelativeLayout, so
   * this is that same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The 12-hour and 24-hour checkboxes are held separately, and nothing in this class links their
   * checked states, so keeping them exclusive is left to the caller.
   */
  @NonNull
  public final CheckBox cb12Hour;

  @NonNull
  public final CheckBox cb24Hour;

  @NonNull
  public final CheckBox cbAutoSetTime;

  @NonNull
  public final CustomEditText etDay;

  @NonNull
  public final CustomEditText etHour;

  @NonNull
  public final CustomEditText etMinute;

  @NonNull
  public final CustomEditText etMonth;

  @NonNull
  public final CustomEditText etYears;

  @NonNull
  public final LinearLayout llDefaultDistrict;

  @NonNull
  public final LinearLayout llDefaultLanguage;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvAutoSetTime;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final ZNTextView tvDefaultDistrict;

  @NonNull
  public final ZNTextView tvDefaultLanguage;

  @NonNull
  public final ZNTextView tvDistrictName;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final ZNTextView tvLanguageContent;

  @NonNull
  public final ScrollTextView tvLanguageName;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final ZNTextView tvTimeFormat;

  @NonNull
  public final ZNTextView tvWelcomeTitle;

  @NonNull
  public final TextView tvYears;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; each parameter is stored unchanged in the field of the same name.
   */
  private GuideLanguageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cb12Hour, @NonNull CheckBox cb24Hour, @NonNull CheckBox cbAutoSetTime,
      @NonNull CustomEditText etDay, @NonNull CustomEditText etHour,
      @NonNull CustomEditText etMinute, @NonNull CustomEditText etMonth,
      @NonNull CustomEditText etYears, @NonNull LinearLayout llDefaultDistrict,
      @NonNull LinearLayout llDefaultLanguage, @NonNull LinearLayout llTime,
      @NonNull TextView tvAutoSetTime, @NonNull TextView tvDay,
      @NonNull ZNTextView tvDefaultDistrict, @NonNull ZNTextView tvDefaultLanguage,
      @NonNull ZNTextView tvDistrictName, @NonNull TextView tvHour,
      @NonNull ZNTextView tvLanguageContent, @NonNull ScrollTextView tvLanguageName,
      @NonNull TextView tvMinute, @NonNull TextView tvMonth, @NonNull ZNTextView tvTimeFormat,
      @NonNull ZNTextView tvWelcomeTitle, @NonNull TextView tvYears) {
    this.rootView = rootView;
    this.cb12Hour = cb12Hour;
    this.cb24Hour = cb24Hour;
    this.cbAutoSetTime = cbAutoSetTime;
    this.etDay = etDay;
    this.etHour = etHour;
    this.etMinute = etMinute;
    this.etMonth = etMonth;
    this.etYears = etYears;
    this.llDefaultDistrict = llDefaultDistrict;
    this.llDefaultLanguage = llDefaultLanguage;
    this.llTime = llTime;
    this.tvAutoSetTime = tvAutoSetTime;
    this.tvDay = tvDay;
    this.tvDefaultDistrict = tvDefaultDistrict;
    this.tvDefaultLanguage = tvDefaultLanguage;
    this.tvDistrictName = tvDistrictName;
    this.tvHour = tvHour;
    this.tvLanguageContent = tvLanguageContent;
    this.tvLanguageName = tvLanguageName;
    this.tvMinute = tvMinute;
    this.tvMonth = tvMonth;
    this.tvTimeFormat = tvTimeFormat;
    this.tvWelcomeTitle = tvWelcomeTitle;
    this.tvYears = tvYears;
  }

  /**
   * Returns the exact view bind received, typed as RelativeLayout because bind has already cast
   * it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is attached
   * nowhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static GuideLanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException after inflation.
   */
  @NonNull
  public static GuideLanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the parent's type,
    // while false stops it from attaching, because attaching here would make inflate return parent
    // instead of the layout root that bind needs; attaching is done below with addView.
    View root = inflater.inflate(R.layout.guide_language_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child under rootView, which findViewById also checks itself, and builds
   * the binding; rootView must be a RelativeLayout or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static GuideLanguageActivityBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below, skipping the
    // constructor; lookups stop at the first missing id, so only that one is reported even when
    // several are absent.
    missingId: {
      id = R.id.cb_12_hour;
      CheckBox cb12Hour = rootView.findViewById(id);
      if (cb12Hour == null) {
        break missingId;
      }

      id = R.id.cb_24_hour;
      CheckBox cb24Hour = rootView.findViewById(id);
      if (cb24Hour == null) {
        break missingId;
      }

      id = R.id.cb_auto_set_time;
      CheckBox cbAutoSetTime = rootView.findViewById(id);
      if (cbAutoSetTime == null) {
        break missingId;
      }

      id = R.id.et_day;
      CustomEditText etDay = rootView.findViewById(id);
      if (etDay == null) {
        break missingId;
      }

      id = R.id.et_hour;
      CustomEditText etHour = rootView.findViewById(id);
      if (etHour == null) {
        break missingId;
      }

      id = R.id.et_minute;
      CustomEditText etMinute = rootView.findViewById(id);
      if (etMinute == null) {
        break missingId;
      }

      id = R.id.et_month;
      CustomEditText etMonth = rootView.findViewById(id);
      if (etMonth == null) {
        break missingId;
      }

      id = R.id.et_years;
      CustomEditText etYears = rootView.findViewById(id);
      if (etYears == null) {
        break missingId;
      }

      id = R.id.ll_default_district;
      LinearLayout llDefaultDistrict = rootView.findViewById(id);
      if (llDefaultDistrict == null) {
        break missingId;
      }

      id = R.id.ll_default_language;
      LinearLayout llDefaultLanguage = rootView.findViewById(id);
      if (llDefaultLanguage == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_auto_set_time;
      TextView tvAutoSetTime = rootView.findViewById(id);
      if (tvAutoSetTime == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_default_district;
      ZNTextView tvDefaultDistrict = rootView.findViewById(id);
      if (tvDefaultDistrict == null) {
        break missingId;
      }

      id = R.id.tv_default_language;
      ZNTextView tvDefaultLanguage = rootView.findViewById(id);
      if (tvDefaultLanguage == null) {
        break missingId;
      }

      id = R.id.tv_district_name;
      ZNTextView tvDistrictName = rootView.findViewById(id);
      if (tvDistrictName == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_language_content;
      ZNTextView tvLanguageContent = rootView.findViewById(id);
      if (tvLanguageContent == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      ScrollTextView tvLanguageName = rootView.findViewById(id);
      if (tvLanguageName == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = rootView.findViewById(id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_time_format;
      ZNTextView tvTimeFormat = rootView.findViewById(id);
      if (tvTimeFormat == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      ZNTextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_years;
      TextView tvYears = rootView.findViewById(id);
      if (tvYears == null) {
        break missingId;
      }

      // Reached only when all 24 child lookups succeeded, so every argument is non-null.
      return new GuideLanguageActivityBinding((RelativeLayout) rootView, cb12Hour, cb24Hour,
          cbAutoSetTime, etDay, etHour, etMinute, etMonth, etYears, llDefaultDistrict,
          llDefaultLanguage, llTime, tvAutoSetTime, tvDay, tvDefaultDistrict, tvDefaultLanguage,
          tvDistrictName, tvHour, tvLanguageContent, tvLanguageName, tvMinute, tvMonth, tvTimeFormat,
          tvWelcomeTitle, tvYears);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name for the
    // message; it throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
