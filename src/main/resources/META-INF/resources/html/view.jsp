<%@ include file="/init.jsp" %>

<%
String languageId = themeDisplay.getLanguageId();
%>

<portlet:actionURL var="searchURL" />

<portlet:resourceURL id="filterDates" var="filterDatesURL" />

<p><%= HtmlUtil.escape(LocalizationUtil.getPreferencesValue(portletPreferences, "description", languageId)) %></p>

<form action="<%= searchURL %>" method="post">
	<input name="<portlet:namespace />searchText" placeholder="<%= HtmlUtil.escapeAttribute(LocalizationUtil.getPreferencesValue(portletPreferences, "placeholder", languageId)) %>" type="text" />

	<label><%= HtmlUtil.escape(LocalizationUtil.getPreferencesValue(portletPreferences, "categoriesLabel", languageId)) %></label>

	<liferay-ui:asset-categories-selector hiddenInput="categoryIds" />

	<select onchange="assetSearchFilterDates('<%= filterDatesURL %>', '<portlet:namespace />', this.value);">
		<option value=""></option>

		<% for (String filter : new String[] {"day", "week", "month", "year"}) { %>
			<option value="<%= filter %>"><liferay-ui:message key="<%= filter %>" /></option>
		<% } %>
	</select>

	<input name="<portlet:namespace />startDate" type="date" />
	<input name="<portlet:namespace />endDate" type="date" />
	<input name="<portlet:namespace />destinyLayoutPlid" type="hidden" value="<%= HtmlUtil.escapeAttribute(portletPreferences.getValue("destinyLayoutPlid", "0")) %>" />

	<button type="submit"><liferay-ui:message key="search" /></button>
</form>
