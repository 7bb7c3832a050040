// Stand-in for the LeCloud SDK's bundled Volley VolleyError: a failed request.
package com.lecloud.volley;

public class VolleyError extends Exception {
}
