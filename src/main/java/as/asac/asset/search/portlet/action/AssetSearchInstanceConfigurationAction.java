/*
 * Saves the portlet's configuration form. It loads the preferences of the portlet instance named
 * by portletResource, and when cmd is "update" it writes the localized description, placeholder
 * and categories label. Then it hands the request to DefaultConfigurationAction for its standard
 * handling.
 */
package as.asac.asset.search.portlet.action;

import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;
import com.liferay.portal.kernel.portlet.PortletPreferencesFactoryUtil;
import com.liferay.portal.kernel.util.LocalizationUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.StringUtil;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;
import javax.portlet.PortletPreferences;

import org.osgi.service.component.annotations.Component;

@Component (
	    property = {
	    "javax.portlet.name=as_asac_asset_search_AssetSearchInstancePortlet"},
	    immediate = true,
	    service = ConfigurationAction.class
	)
public class AssetSearchInstanceConfigurationAction extends DefaultConfigurationAction {

	@Override
	public void processAction(PortletConfig portletConfig,
			ActionRequest actionRequest, ActionResponse actionResponse)
			throws Exception {

		String portletResource = ParamUtil.getString(actionRequest, "portletResource");

		String cmd = ParamUtil.getString(actionRequest, "cmd");

		// These are the preferences of the portlet being configured, not of the configuration page
		// itself.
		PortletPreferences preferences = PortletPreferencesFactoryUtil.getPortletSetup(actionRequest,	portletResource);
		
		// Case-insensitive, so "UPDATE" also matches; any other cmd skips the localized fields.
		if (StringUtil.equalsIgnoreCase(cmd, "update")) {
			
			// Collects one value per language from the request's per-locale fields for this key.
			LocalizationUtil.setLocalizedPreferencesValues(actionRequest, preferences, "description");
			
			LocalizationUtil.setLocalizedPreferencesValues(actionRequest, preferences, "placeholder");
			
			LocalizationUtil.setLocalizedPreferencesValues(actionRequest, preferences, "categoriesLabel");
			
			preferences.store();
		}
		// Called on every path, after any localized values are stored.
		super.processAction(portletConfig, actionRequest, actionResponse);
	}

}
