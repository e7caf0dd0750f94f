/*
 * Receives location callbacks for BaiDuMapTestActivity. Callback a() stores c() and d() in the
 * activity's latitude and longitude fields. It then shows the activity a multi-line status text
 * built from the location's fields. Callback b() assembles a similar text for point-of-interest
 * results. Both callbacks ignore a null location.
 */
package app.Train;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class BaiDuLocationListener implements BDLocationListener
{
	final BaiDuMapTestActivity activity;
	public BaiDuLocationListener(final BaiDuMapTestActivity paramBaiDuMapTestActivity)
	{
	    this.activity= paramBaiDuMapTestActivity;
	}	
	//接收异步返回的定位结果，参数是BDLocation类型参数
	@Override
	public final void a(BDLocation paramBDLocation)
	{
	    //接收城市、街道定位信息
	    if (paramBDLocation != null)
	    {
	        // When b.g is null, the activity's locationClient gets a b() call first. The values
	        // below are still stored and shown afterwards.
	        if (paramBDLocation.b.g == null) 
	        {
	          this.activity.locationClient.b();
	        }
	        this.activity.latitude=paramBDLocation.c();
	        this.activity.longitude=paramBDLocation.d();
	        StringBuffer sb = new StringBuffer(256);
	        sb.append("time : ");
	        sb.append(paramBDLocation.b());
	        sb.append("\nerror code : ");
	        sb.append(paramBDLocation.g());
	        sb.append("\nlatitude : ");
	        sb.append(paramBDLocation.c());
	        sb.append("\nlontitude : ");
	        sb.append(paramBDLocation.d());
	        sb.append("\nradius : ");
	        sb.append(paramBDLocation.f());
	        // The extra lines depend on g(). A value of 61 adds e() and h() as speed and
	        // satellite, 161 adds b.g as addr, and any other value adds neither.
	        if (paramBDLocation.g() == 61)
	        {
	          sb.append("\nspeed : ");
	          sb.append(paramBDLocation.e());
	          sb.append("\nsatellite : ");
	          sb.append(paramBDLocation.h());
	        }
	        else if (paramBDLocation.g() == 161)
	        {
	          sb.append("\naddr : ");
	          sb.append(paramBDLocation.b.g);
	        }
	        sb.append("\nsdk version : ");
	        // The text ends with d() from the activity's locationClient and the flag from a(). The
	        // finished string goes to activity.showStatus.
	        sb.append(this.activity.locationClient.d());
	        sb.append("\nisCellChangeFlag : ");
	        sb.append(paramBDLocation.a());
	        activity.showStatus(sb.toString());
	      }
	}
	@Override
	public final void b(BDLocation paramBDLocation)
	{
		//接收poi信息
		 if (paramBDLocation != null)
		    {
		      // This text is built like the one in a(). Only the 161 case adds b.g, and a Poi line
		      // from j() is added when i() is true.
		      StringBuffer sb = new StringBuffer(256);
		      sb.append("Poi time : ");
		      sb.append(paramBDLocation.b());
		      sb.append("\nerror code : ");
		      sb.append(paramBDLocation.g());
		      sb.append("\nlatitude : ");
		      sb.append(paramBDLocation.c());
		      sb.append("\nlontitude : ");
		      sb.append(paramBDLocation.d());
		      sb.append("\nradius : ");
		      sb.append(paramBDLocation.f());
		      if (paramBDLocation.g() == 161)
		      {
		        sb.append("\naddr : ");
		        sb.append(paramBDLocation.b.g);
		      }
		      if (paramBDLocation.i())
		      {
		        sb.append("\nPoi:");
		        sb.append(paramBDLocation.j());
		      }
		      else
		      {
		        sb.append("noPoi information");
		      }
		    }
	}	
}
