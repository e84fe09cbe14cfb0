/*
 * Static data-binding adapters for MyMapView. They push an object list and a focused id into its
 * UnitMapAdapter, and read the focused id and visible area back. They also register listeners that
 * notify an InverseBindingListener when the focus or the map center changes, which is what two-way
 * binding needs.
 */
package net.quasanor.prometheus_lite.ui.bindings;

import android.location.Location;

import androidx.databinding.InverseBindingListener;

import java.util.List;

import net.quasanor.prometheus_lite.ui.main_map.MapObject;
import net.quasanor.prometheus_lite.ui.main_map.UnitMapAdapter;
import net.quasanor.prometheus_lite.ui.widget_map.MyMapView;

public class MapBindingUtils {
    public static void setMapObjects(MyMapView view, List<MapObject> list) {
        // Without a UnitMapAdapter, the list is silently discarded.
        if(view.getAdapter() == null || !(view.getAdapter() instanceof UnitMapAdapter))
            return;

        ((UnitMapAdapter)view.getAdapter()).submitList(list);
    }

    public static void setFocusedId(MyMapView view, long integerNewValue, final InverseBindingListener recyclerViewFocusChange) {
        if(view.getAdapter() instanceof UnitMapAdapter) {
            final UnitMapAdapter adapter = (UnitMapAdapter)view.getAdapter();

            // Each call replaces the adapter's focus listener; the event argument is ignored, and
            // only the binding is told to re-read.
            adapter.setFocusChangeListener(e -> {
                  if (recyclerViewFocusChange != null) {
                      recyclerViewFocusChange.onChange();
                  }
            });

            adapter.setFocusedId(integerNewValue);
        }
    }

    public static Long captureFocusedId(MyMapView rv) {
        // -1 is returned while no UnitMapAdapter is set.
        Long useValue = -1L;
        if (rv.getAdapter() != null && rv.getAdapter() instanceof UnitMapAdapter) {
            useValue = ((UnitMapAdapter)rv.getAdapter()).getFocusedId();
        }
        return useValue;
    }


    /**
     * Only registers the center-change listener; nothing here moves the map.
     */
    public static void setLocationProperties(MyMapView rv,
                     Location location, final InverseBindingListener locationPropertiesChange) {
        rv.setMapCenterChangedListener(() -> {
            if (locationPropertiesChange != null) {
                locationPropertiesChange.onChange();
            }
        });
    }

    /**
     * Returns whatever the view reports as its visible area, as a Location.
     */
    public static Location onLocationPropertiesChanged(MyMapView rv) {
        return rv.getVisibleArea();
    }
}
