function assetSearchFilterDates(url, namespace, filter) {
	var request = new XMLHttpRequest();

	request.onload = function() {
		var dates = JSON.parse(request.responseText);

		if (dates.startDate) {
			document.getElementsByName(namespace + 'startDate')[0].value = dates.startDate;
			document.getElementsByName(namespace + 'endDate')[0].value = dates.endDate;
		}
	};

	request.open('GET', url + '&' + namespace + 'filter=' + filter);
	request.send();
}
