/*
 * Turns the request's "filter" period into a JSON date range. Today, taken in the theme display's
 * time zone, is the end date, and the start date is stepped back by the chosen period. Both dates
 * are written as ISO dates.
 */
package as.asac.asset.search.portlet.util;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.time.LocalDate;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

public class AssetSearchUtil {

	// The "filter" period ending today in the user's time zone, as yyyy-MM-dd; else an empty object.
	public static JSONObject getDates(
		ResourceRequest resourceRequest, ResourceResponse resourceResponse) {

		JSONObject jsonObject = JSONFactoryUtil.createJSONObject();

		// The request must carry the ThemeDisplay attribute, since the time zone comes from it.
		ThemeDisplay themeDisplay = (ThemeDisplay)resourceRequest.getAttribute(WebKeys.THEME_DISPLAY);

		LocalDate endDate = LocalDate.now(themeDisplay.getTimeZone().toZoneId());
		LocalDate startDate;

		switch (ParamUtil.getString(resourceRequest, "filter")) {
			case "day":
				startDate = endDate;
				break;
			case "week":
				startDate = endDate.minusWeeks(1);
				break;
			case "month":
				// minusMonths clamps to the month's last day, so 2026-03-31 gives 2026-02-28.
				startDate = endDate.minusMonths(1);
				break;
			case "year":
				startDate = endDate.minusYears(1);
				break;
			default:
				return jsonObject;
		}

		jsonObject.put("startDate", startDate.toString());
		jsonObject.put("endDate", endDate.toString());

		return jsonObject;
	}

}
