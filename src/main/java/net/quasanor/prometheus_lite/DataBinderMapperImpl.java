/*
 * Turns an inflated view into its generated binding class for the data-binding runtime.
 * getDataBinder maps the R.layout resource id to a private index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId does the reverse lookup
 * from tag to resource id, and convertBrIdToString turns BR ids into variable names.
 * collectDependencies hands the runtime the base-adapters mapper as well.
 */
package net.quasanor.prometheus_lite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quasanor.prometheus_lite.databinding.ContentChronologyBindingImpl;
import net.quasanor.prometheus_lite.databinding.ContentCommandBindingImpl;
import net.quasanor.prometheus_lite.databinding.ContentInfoShortBindingImpl;
import net.quasanor.prometheus_lite.databinding.ContentSettingsBindingImpl;
import net.quasanor.prometheus_lite.databinding.ContentTrackDetailsBindingImpl;
import net.quasanor.prometheus_lite.databinding.ContentTrackOptionsBindingImpl;
import net.quasanor.prometheus_lite.databinding.FragmentListOfObjectsBindingImpl;
import net.quasanor.prometheus_lite.databinding.FragmentMainMapBindingImpl;
import net.quasanor.prometheus_lite.databinding.FragmentObjectInfoBindingImpl;
import net.quasanor.prometheus_lite.databinding.FragmentSettingsBindingImpl;
import net.quasanor.prometheus_lite.databinding.FragmentSignInBindingImpl;
import net.quasanor.prometheus_lite.databinding.LayoutObjectDetailsMainBindingImpl;
import net.quasanor.prometheus_lite.databinding.ListItemChronologyDateBindingImpl;
import net.quasanor.prometheus_lite.databinding.ListItemChronologyItemMoveBindingImpl;
import net.quasanor.prometheus_lite.databinding.ListItemChronologyItemParkBindingImpl;
import net.quasanor.prometheus_lite.databinding.ListItemChronologySumBindingImpl;
import net.quasanor.prometheus_lite.databinding.ListItemGroupBindingImpl;
import net.quasanor.prometheus_lite.databinding.ListItemObjectBindingImpl;
import net.quasanor.prometheus_lite.databinding.ListItemSensorBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private indexes run from 1 to 19 and serve only as switch labels. They start at 1 so that
   * 0, which SparseIntArray.get returns for an absent key, can mean a layout this mapper does not
   * know.
   */
  private static final int LAYOUT_CONTENTCHRONOLOGY = 1;

  private static final int LAYOUT_CONTENTCOMMAND = 2;

  private static final int LAYOUT_CONTENTINFOSHORT = 3;

  private static final int LAYOUT_CONTENTSETTINGS = 4;

  private static final int LAYOUT_CONTENTTRACKDETAILS = 5;

  private static final int LAYOUT_CONTENTTRACKOPTIONS = 6;

  private static final int LAYOUT_FRAGMENTLISTOFOBJECTS = 7;

  private static final int LAYOUT_FRAGMENTMAINMAP = 8;

  private static final int LAYOUT_FRAGMENTOBJECTINFO = 9;

  private static final int LAYOUT_FRAGMENTSETTINGS = 10;

  private static final int LAYOUT_FRAGMENTSIGNIN = 11;

  private static final int LAYOUT_LAYOUTOBJECTDETAILSMAIN = 12;

  private static final int LAYOUT_LISTITEMCHRONOLOGYDATE = 13;

  private static final int LAYOUT_LISTITEMCHRONOLOGYITEMMOVE = 14;

  private static final int LAYOUT_LISTITEMCHRONOLOGYITEMPARK = 15;

  private static final int LAYOUT_LISTITEMCHRONOLOGYSUM = 16;

  private static final int LAYOUT_LISTITEMGROUP = 17;

  private static final int LAYOUT_LISTITEMOBJECT = 18;

  private static final int LAYOUT_LISTITEMSENSOR = 19;

  /**
   * Maps R.layout resource ids to the indexes above. The capacity of 19 equals the number of puts
   * in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // This runs once when the class loads. A layout that is missing here gets index 0, so
    // getDataBinder returns null for it even when a case and a tag exist for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_chronology, LAYOUT_CONTENTCHRONOLOGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_command, LAYOUT_CONTENTCOMMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_info_short, LAYOUT_CONTENTINFOSHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_settings, LAYOUT_CONTENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_track_details, LAYOUT_CONTENTTRACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_track_options, LAYOUT_CONTENTTRACKOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_of_objects, LAYOUT_FRAGMENTLISTOFOBJECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_map, LAYOUT_FRAGMENTMAINMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_object_info, LAYOUT_FRAGMENTOBJECTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_in, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_object_details_main, LAYOUT_LAYOUTOBJECTDETAILSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chronology_date, LAYOUT_LISTITEMCHRONOLOGYDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chronology_item_move, LAYOUT_LISTITEMCHRONOLOGYITEMMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chronology_item_park, LAYOUT_LISTITEMCHRONOLOGYITEMPARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chronology_sum, LAYOUT_LISTITEMCHRONOLOGYSUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group, LAYOUT_LISTITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_object, LAYOUT_LISTITEMOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_sensor, LAYOUT_LISTITEMSENSOR);
  }

  /**
   * Builds the binding for a single root view. It returns null when layoutId is not one of this
   * mapper's layouts. It throws when the view has no tag, or when the tag names a different
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_main_map gives 8, and any id not put in the static block
    // gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose view carries no tag is treated as an error, not as an unknown
        // layout, so the method throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Control leaves the switch only for an
      // index with no case, and the lookup table never produces one.
      switch(localizedLayoutId) {
        case  LAYOUT_CONTENTCHRONOLOGY: {
          // equals is called on the literal, so any tag object can be compared; a tag that is not
          // a String simply fails the match. Each case accepts exactly one tag string, ending in
          // _0.
          if("layout/content_chronology_0".equals(tag)) {
            return new ContentChronologyBindingImpl(component, view);
          }
          // A known layout id paired with another layout's tag ends here. An example is
          // R.layout.content_chronology with the tag "layout/content_command_0".
          throw new IllegalArgumentException("The tag for content_chronology is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCOMMAND: {
          if("layout/content_command_0".equals(tag)) {
            return new ContentCommandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_command is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTINFOSHORT: {
          if("layout/content_info_short_0".equals(tag)) {
            return new ContentInfoShortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_info_short is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGS: {
          if("layout/content_settings_0".equals(tag)) {
            return new ContentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTRACKDETAILS: {
          if("layout/content_track_details_0".equals(tag)) {
            return new ContentTrackDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_track_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTRACKOPTIONS: {
          if("layout/content_track_options_0".equals(tag)) {
            return new ContentTrackOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_track_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTOFOBJECTS: {
          if("layout/fragment_list_of_objects_0".equals(tag)) {
            return new FragmentListOfObjectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_of_objects is invalid. Received: " + tag);
        }
        // Example: layoutId R.layout.fragment_main_map looks up to 8, lands here, and with the tag
        // "layout/fragment_main_map_0" returns a new FragmentMainMapBindingImpl.
        case  LAYOUT_FRAGMENTMAINMAP: {
          if("layout/fragment_main_map_0".equals(tag)) {
            return new FragmentMainMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOBJECTINFO: {
          if("layout/fragment_object_info_0".equals(tag)) {
            return new FragmentObjectInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_object_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if("layout/fragment_sign_in_0".equals(tag)) {
            return new FragmentSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOBJECTDETAILSMAIN: {
          if("layout/layout_object_details_main_0".equals(tag)) {
            return new LayoutObjectDetailsMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_object_details_main is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHRONOLOGYDATE: {
          if("layout/list_item_chronology_date_0".equals(tag)) {
            return new ListItemChronologyDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chronology_date is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHRONOLOGYITEMMOVE: {
          if("layout/list_item_chronology_item_move_0".equals(tag)) {
            return new ListItemChronologyItemMoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chronology_item_move is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHRONOLOGYITEMPARK: {
          if("layout/list_item_chronology_item_park_0".equals(tag)) {
            return new ListItemChronologyItemParkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chronology_item_park is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHRONOLOGYSUM: {
          if("layout/list_item_chronology_sum_0".equals(tag)) {
            return new ListItemChronologySumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chronology_sum is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUP: {
          if("layout/list_item_group_0".equals(tag)) {
            return new ListItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMOBJECT: {
          if("layout/list_item_object_0".equals(tag)) {
            return new ListItemObjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_object is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSENSOR: {
          if("layout/list_item_sensor_0".equals(tag)) {
            return new ListItemSensorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_sensor is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when layoutId is not in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for bindings that span several root views. No such layout is handled here, so after
   * the tag check this method returns null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws,
      // just as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: it maps a tag string such as "layout/list_item_group_0" to
   * R.layout.list_item_group. Null and unknown tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, so a tag missing from InnerLayoutIdLookup
    // returns 0 instead of throwing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id; for example, 8 gives "viewModel". SparseArray.get
   * returns null for any id outside 0 to 9.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers the runtime should also consult. Here that is only the base-adapters
   * mapper from the data-binding library, created fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because its simple name is the same as this class's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is loaded only when first used. Its table is therefore built on the
   * first convertBrIdToString call, and InnerLayoutIdLookup's on the first getLayoutId call, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 11 is only a sizing hint; ten names are put below, one for each BR constant.
     * The keys must stay equal to the values in BR, or names come back wrong or null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "useMph");
      sKeys.put(3, "optionsViewModel");
      sKeys.put(4, "useMile");
      sKeys.put(5, "unitCount");
      sKeys.put(6, "listener");
      sKeys.put(7, "isSelected");
      sKeys.put(8, "viewModel");
      sKeys.put(9, "timeMillis");
    }
  }

  /**
   * The keys are the exact strings that getDataBinder compares tags against. A tag changed in only
   * one of the two places makes getLayoutId and getDataBinder disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings. It holds 19 entries, one per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/content_chronology_0", net.quasanor.prometheus_lite.R.layout.content_chronology);
      sKeys.put("layout/content_command_0", net.quasanor.prometheus_lite.R.layout.content_command);
      sKeys.put("layout/content_info_short_0", net.quasanor.prometheus_lite.R.layout.content_info_short);
      sKeys.put("layout/content_settings_0", net.quasanor.prometheus_lite.R.layout.content_settings);
      sKeys.put("layout/content_track_details_0", net.quasanor.prometheus_lite.R.layout.content_track_details);
      sKeys.put("layout/content_track_options_0", net.quasanor.prometheus_lite.R.layout.content_track_options);
      sKeys.put("layout/fragment_list_of_objects_0", net.quasanor.prometheus_lite.R.layout.fragment_list_of_objects);
      sKeys.put("layout/fragment_main_map_0", net.quasanor.prometheus_lite.R.layout.fragment_main_map);
      sKeys.put("layout/fragment_object_info_0", net.quasanor.prometheus_lite.R.layout.fragment_object_info);
      sKeys.put("layout/fragment_settings_0", net.quasanor.prometheus_lite.R.layout.fragment_settings);
      sKeys.put("layout/fragment_sign_in_0", net.quasanor.prometheus_lite.R.layout.fragment_sign_in);
      sKeys.put("layout/layout_object_details_main_0", net.quasanor.prometheus_lite.R.layout.layout_object_details_main);
      sKeys.put("layout/list_item_chronology_date_0", net.quasanor.prometheus_lite.R.layout.list_item_chronology_date);
      sKeys.put("layout/list_item_chronology_item_move_0", net.quasanor.prometheus_lite.R.layout.list_item_chronology_item_move);
      sKeys.put("layout/list_item_chronology_item_park_0", net.quasanor.prometheus_lite.R.layout.list_item_chronology_item_park);
      sKeys.put("layout/list_item_chronology_sum_0", net.quasanor.prometheus_lite.R.layout.list_item_chronology_sum);
      sKeys.put("layout/list_item_group_0", net.quasanor.prometheus_lite.R.layout.list_item_group);
      sKeys.put("layout/list_item_object_0", net.quasanor.prometheus_lite.R.layout.list_item_object);
      sKeys.put("layout/list_item_sensor_0", net.quasanor.prometheus_lite.R.layout.list_item_sensor);
    }
  }
}
