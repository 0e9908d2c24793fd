// Stand-in for Baidu's search SDK (com.baidu.mapapi.search.sug.SuggestionSearch): only the type is
// used; place suggestions come from the app's backend.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
}
