/*
 * Holds the search endpoint, whose last query parameter is left open for the search text.
 */
package ixrovan.inshortsdpstatus.videostatus

object Constants {
    /**
     * Search endpoint; MainActivity appends the encoded search text to its "search" parameter.
     */
    const val searchUrl = "https://sheets.example.com/YOUR_SEARCH_SHEET_ID/search?search="
}
