/*
 * Receives Baidu location callbacks and copies the results onto My986Activity. Callback a stores
 * latitude and longitude on the activity, where UploadLocationTask later joins them as
 * latitude|longitude. It also shows a multi-line report through setUserLabel. Callback b formats a
 * similar report that also lists POI data when present. Both do nothing for a null result, so the
 * activity keeps its previous coordinates.
 */
package app.Train;

/**
 * 百度定位结果回调
 */
public final class LocationLogListener implements com.baidu.location.c_2 {
    
    final My986Activity activity;
    
    public LocationLogListener(My986Activity activity) {
        this.activity = activity;
    }
    
    public final void a(com.baidu.location.a_2 poiLocation) {
        if (poiLocation != null) {
            // When field g of b is null, bdLocationClient.b() is called before the coordinates are
            // copied; the same field supplies the address line below.
            if (poiLocation.b.g == null) {
                activity.bdLocationClient.b();
            }
            activity.latitude = poiLocation.c();
            activity.longitude = poiLocation.d();
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(poiLocation.b());
            sb.append("\nerror code : ");
            sb.append(poiLocation.g());
            sb.append("\nlatitude : ");
            sb.append(poiLocation.c());
            sb.append("\nlontitude : ");
            sb.append(poiLocation.d());
            sb.append("\nradius : ");
            sb.append(poiLocation.f());
            // The extra lines depend on the error code: 61 adds speed and satellite, 161 adds the
            // address, and any other code adds neither.
            if (poiLocation.g() == 61) {
                sb.append("\nspeed : ");
                sb.append(poiLocation.e());
                sb.append("\nsatellite : ");
                sb.append(poiLocation.h());
            } else if (poiLocation.g() == 161) {
                sb.append("\naddr : ");
                sb.append(poiLocation.b.g);
            }
            sb.append("\nsdk version : ");
            sb.append(activity.bdLocationClient.d());
            sb.append("\nisCellChangeFlag : ");
            sb.append(poiLocation.a());
            activity.setUserLabel(sb.toString());
        }
    }
    
    public final void b(com.baidu.location.a_2 poiLocation) {
        if (poiLocation != null) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("Poi time : ");
            sb.append(poiLocation.b());
            sb.append("\nerror code : ");
            sb.append(poiLocation.g());
            sb.append("\nlatitude : ");
            sb.append(poiLocation.c());
            sb.append("\nlontitude : ");
            sb.append(poiLocation.d());
            sb.append("\nradius : ");
            sb.append(poiLocation.f());
            if (poiLocation.g() == 161) {
                sb.append("\naddr : ");
                sb.append(poiLocation.b.g);
            }
            // The POI line is added only when i() is true; otherwise the fixed text noPoi
            // information is appended.
            if (poiLocation.i()) {
                sb.append("\nPoi:").append(poiLocation.j());
            } else {
                sb.append("noPoi information");
            }
        }
    }
}
