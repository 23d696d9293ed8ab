package tw.gov.calrilor.trueprice.ar;

import com.jwetherell.augmented_reality.ui.Marker;

import java.util.List;

import org.json.JSONObject;

/**
 * The records and the five kinds of facility of the latest query, set by TradeDataSource.retrieve,
 * and the texts that the screens show for them.
 */
public class Config {

	/**
	 * Each query replaces these lists as a whole. DataTest shows markers and bigmarketMarkers are
	 * null after a query that got no answer, so readers must handle null.
	 */
	public static List<Marker> markers;
	public static List<Marker> hospitalMarkers;
	public static List<Marker> schoolMarkers;
	public static List<Marker> parkMarkers;
	public static List<Marker> marketMarkers;
	public static List<Marker> bigmarketMarkers;

	/** The record's prices on one line, labelled as FrameDetail labels them. */
	public static String getInfo(JSONObject jo) {
		// optString gives "" for a missing key, so both labels always appear.
		return "總價元 " + jo.optString("TOTPRICE") + "  單價每平方公尺 "
				+ jo.optString("UNITPRICE");
	}

	/** LOCATION without its leading COUNTY and TOWN. */
	public static String getShortAddress(JSONObject jo) {
		String location = jo.optString("LOCATION");
		String county = jo.optString("COUNTY");
		// COUNTY is stripped first, then TOWN. For example, "臺東縣臺東市中山路1號" becomes "中山路1號". A
		// missing LOCATION gives "".
		if (county.length() > 0 && location.startsWith(county))
			location = location.substring(county.length());
		String town = jo.optString("TOWN");
		if (town.length() > 0 && location.startsWith(town))
			location = location.substring(town.length());
		return location;
	}

	/** A facility's NAME and ADDR on two lines. */
	public static String getLifeShortAddress(JSONObject jo) {
		return jo.optString("NAME") + "\n" + jo.optString("ADDR");
	}
}
