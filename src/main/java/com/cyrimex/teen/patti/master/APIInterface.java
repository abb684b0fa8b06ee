/*
 * Holds the scheme-less service address that MainActivity fetches over https.
 */
package com.cyrimex.teen.patti.master;

public interface APIInterface {
    String JSONURL = "api.service.example/d1/officialteenpatti.php";
}
