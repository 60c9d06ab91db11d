/*
 * Turns a search form submission into a redirect. processAction collects the search text, category
 * ids and date range, then picks the page to land on. It sends the browser to that page's friendly
 * URL with the values as public render parameters, so any portlet there that supports those names
 * can read them. serveResource answers the "filterDates" resource request with JSON built by
 * AssetSearchUtil.
 */
package as.asac.asset.search.portlet;

import as.asac.asset.search.portlet.util.AssetSearchUtil;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.service.LayoutLocalServiceUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ArrayUtil;
import com.liferay.portal.kernel.util.HttpUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.StringUtil;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;

/**
 * The javax.portlet.name here is the key that the configuration action and the display template
 * handler also register under; the four public render parameters match the names processAction
 * puts on the redirect URL.
 */
@Component(
	    immediate = true,
	    property = {
	        "com.liferay.portlet.display-category=root//Asac",
	        
            "com.liferay.portlet.header-portlet-css=/css/main.css",
	        "com.liferay.portlet.header-portlet-javascript=/js/main.js",
	        "com.liferay.portlet.css-class-wrapper=asset-search-portlet",
	        "com.liferay.portlet.instanceable=true",
	        "javax.portlet.display-name=AssetSearchInstance",
	        "javax.portlet.init-param.template-path=/META-INF/resources/",
	        "javax.portlet.init-param.config-template=/html/config.jsp",
	        "javax.portlet.init-param.view-template=/html/view.jsp",
	        "javax.portlet.name=as_asac_asset_search_AssetSearchInstancePortlet",
	        "javax.portlet.resource-bundle=content.Language",
	        "javax.portlet.security-role-ref=power-user,user",
            "javax.portlet.supported-public-render-parameter=searchText",
            "javax.portlet.supported-public-render-parameter=categoryIds",
            "javax.portlet.supported-public-render-parameter=startDate",
            "javax.portlet.init-param.add-process-action-success-action=false",
            "javax.portlet.supported-public-render-parameter=endDate"

	    },
	    service = Portlet.class // The class that will behave as portlet
	)
public class AssetSearchInstancePortlet extends MVCPortlet {
    
    // Single logger shared by every instance of this instanceable portlet.
    private static Log _log = LogFactoryUtil.getLog(AssetSearchInstancePortlet.class);



    
    public void processAction(
        ActionRequest actionRequest, ActionResponse actionResponse)
        throws IOException, PortletException {
        
        _log.debug("processAction");
        
        // The theme display supplies the current layout, used as the fallback target page, and the
        // current URL, used as the fallback redirect.
        ThemeDisplay themeDisplay = (ThemeDisplay) actionRequest.getAttribute(WebKeys.THEME_DISPLAY);
        Layout layout = themeDisplay.getLayout();
        Layout destinyLayout = null;

        String urlCurrent = themeDisplay.getURLCurrent();
        
        String searchText = ParamUtil.getString(actionRequest, "searchText");
        // getStringValues keeps every submitted value, including empty ones, which are stripped
        // further down before merging.
        String[] categoryIds = ParamUtil.getStringValues(actionRequest, "categoryIds");
        String startDate = ParamUtil.getString(actionRequest, "startDate");
        String endDate = ParamUtil.getString(actionRequest, "endDate");
        // A missing or non-numeric parameter yields 0, which means stay on the current page.
        long destinyLayoutPlid = ParamUtil.getLong(actionRequest, "destinyLayoutPlid");
        
        
        
        
        if (_log.isDebugEnabled()) {
            _log.debug("urlCurrent: " + urlCurrent);
            
            _log.debug("searchText: " + searchText);
            _log.debug("categoryIds: " + StringUtil.merge(categoryIds));
            _log.debug("startDate: " + startDate);
            _log.debug("endDate: " + endDate);
        }
        
        


        try {
            
            // Validator.isNotNull on a long is true only for a non-zero value, so plid 0 skips the
            // lookup.
            if (Validator.isNotNull(destinyLayoutPlid)) {
                destinyLayout = LayoutLocalServiceUtil.fetchLayout(destinyLayoutPlid);
            }
            
            // fetchLayout returns null for an unknown plid, in which case the current layout stays
            // the target.
            if (Validator.isNotNull(destinyLayout)) {
                layout = destinyLayout;
            }
            
            // From here urlCurrent is rebuilt from the target page's friendly URL, so query
            // parameters of the page the form was on are dropped. If this throws, urlCurrent keeps
            // the page's current URL and the redirect below goes there without the search values.
            urlCurrent = PortalUtil.getLayoutFriendlyURL(layout,themeDisplay);
            
            // Empty entries are removed, e.g. {"12", "", "34"} becomes {"12", "34"} and merges to
            // "12,34".
            categoryIds = ArrayUtil.remove(categoryIds, "");
            _log.debug("categoryIds: " + StringUtil.merge(categoryIds));
            
            // The p_r_p_ prefix marks a public render parameter in a Liferay URL, so each value
            // reaches the portlets on the target page that support that name.
            urlCurrent = HttpUtil.addParameter(urlCurrent, "p_r_p_searchText", searchText);
            urlCurrent = HttpUtil.addParameter(urlCurrent, "p_r_p_categoryIds", StringUtil.merge(categoryIds));
            urlCurrent = HttpUtil.addParameter(urlCurrent, "p_r_p_startDate", startDate);
            urlCurrent = HttpUtil.addParameter(urlCurrent, "p_r_p_endDate", endDate);
            
            _log.debug("urlCurrent: " + urlCurrent);

        } 
        catch (PortalException e) {
            _log.error(e);
        } 
        
        // Also reached after a caught PortalException, so a failed URL build still redirects.
        actionResponse.sendRedirect(urlCurrent);
        
    }
    
    
    public void serveResource(
        ResourceRequest resourceRequest, ResourceResponse resourceResponse)
      throws PortletException, IOException {
        String resourceID = resourceRequest.getResourceID();
        
        
        // Resource IDs other than "filterDates" fall to default and write nothing.
        switch (resourceID) {
            case "filterDates":
                // getDates receives both request and response and returns the JSON that writeJSON
                // then serialises into the response.
                JSONObject resultJsonObject = AssetSearchUtil.getDates(resourceRequest,resourceResponse);
                writeJSON(resourceRequest, resourceResponse, resultJsonObject);
                break;

            default:
                break;
        }
        
    }


    
}
