/*
 * Turns a decoded barcode into a confirm/cancel dialog, and pulls ids out of scanned QR urls.
 * createResultDialog asks ZXing's ResultParser for the result type. It then routes by that type,
 * and for URIs by scheme, to code that fills the caller's builder with the raw text as the message
 * plus two buttons. Confirm usually fires an Android intent from the application context and
 * finishes the host activity; when no handler is reported it shows a toast and resumes the camera
 * instead, and cancel resumes scanning. The two id extractors split the url on "/" and, on a
 * match, record the kind of link in the shared static scanType.
 */
package com.meltavex.camera.android.barcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;

import com.meltavex.camera.android.plugin.barcode.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

/**
 * Builds the dialogs shown for a scanned barcode and extracts ids from scanned QR urls.
 */
public class ScanResultParser
{

    /**
     * Shared, mutable marker of the last recognized url kind. It starts as "normal", and within
     * this class it is written only by the two id extractors when a pattern matches; nothing here
     * resets it, so its value carries over between scans.
     */
    public static String scanType = "normal";
    /**
     * Value copied into scanType when the poi extractor matches a place url.
     */
    private static String poiSourceType = "lbspoi";

    /**
     * Confirm lowercases the geo text before parsing it, so "GEO:40.1,-3.2" becomes the uri
     * "geo:40.1,-3.2", and opens it with ACTION_VIEW; cancel only resumes the camera.
     */
    private static RenrenConceptDialog createGeoDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder,
            final String geopointURI)
    {
        builder.setMessage(geopointURI);
        builder.setPositiveButton(R.string.permission_setting,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        Uri uri = Uri.parse(geopointURI.toLowerCase());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // When Methods.hasActivityFor reports true the intent is launched;
                        // otherwise the toast-and-resume branch runs.
                        if (Methods.hasActivityFor(intent))
                        {
                            // Needed because the intent is started from the application context,
                            // which is not an Activity, and Android requires
                            // FLAG_ACTIVITY_NEW_TASK for that.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.getHostActivity().getApplicationContext().startActivity(intent);
                            // Finishing the host closes the scanner once the handler is launched,
                            // whereas the else branch keeps it open.
                            activity.getHostActivity().finish();
                        }
                        else
                        {
                            Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                            // Resuming restarts decoding so the user can scan again after the
                            // failure toast.
                            activity.resume();
                        }
                    }
                });
        builder.setNegativeButton(R.string.camera_make_phone_call_no,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        activity.resume();
                    }
                });
        // Builds with the translucent result style; the caller's builder now carries this message
        // and these buttons.
        return builder.create(R.style.Camera_Result_TranslucenceActivity);
    }

    /**
     * Fallback dialog for text with no specific action: confirm puts the full text on the
     * clipboard and closes the host, and cancel resumes scanning.
     */
    private static RenrenConceptDialog createCopyDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder,
            final String copyAddr)
    {
        builder.setMessage(copyAddr);
        builder.setPositiveButton(R.string.camera_copy_addr,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        // Uses the android.text.ClipboardManager type, whose setText stores plain
                        // text.
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getHostActivity()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(copyAddr);
                        // Unlike the intent dialogs, the copy path never resumes the camera; it
                        // closes the host activity straight after copying.
                        activity.getHostActivity().finish();
                    }
                });
        builder.setNegativeButton(R.string.camera_make_phone_call_no,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        activity.resume();
                    }
                });
        return builder.create(R.style.Camera_Result_TranslucenceActivity);
    }

    /**
     * Confirm sends ACTION_SENDTO with the lowercased text, given a mailto scheme when it has
     * none. This dialog serves both mailto URIs
     * and bare email addresses.
     */
    private static RenrenConceptDialog createEmailDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder,
            final String emailURI)
    {
        builder.setMessage(emailURI);
        builder.setPositiveButton(R.string.permission_setting,
                new View.OnClickListener()
                {

                    public final void onClick(View view)
                    {
                        String lower = emailURI.toLowerCase();
                        Uri uri = Uri.parse(lower.startsWith("mailto:") ? lower : "mailto:" + lower);
                        // ACTION_SENDTO with a mailto uri targets message composers, where the
                        // other dialogs use ACTION_VIEW.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        if (Methods.hasActivityFor(intent))
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.getHostActivity().getApplicationContext().startActivity(intent);
                            activity.getHostActivity().finish();
                        }
                        else
                        {
                            Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                            activity.resume();
                        }
                    }
                });

        builder.setNegativeButton(R.string.camera_make_phone_call_no,
                new View.OnClickListener()
                {

                    public final void onClick(View view)
                    {
                        activity.resume();
                    }
                });
        return builder.create(R.style.Camera_Result_TranslucenceActivity);
    }
    /**
     * Same confirm/cancel flow as the geo dialog, but the uri is parsed exactly as scanned, with
     * no lowercasing, so case in paths and query strings is kept.
     */
    private static RenrenConceptDialog createLinkDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder,
            final String linkURI)
    {
        builder.setMessage(linkURI);
        builder.setPositiveButton(R.string.permission_setting,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        Uri uri = Uri.parse(linkURI);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (Methods.hasActivityFor(intent))
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.getHostActivity().getApplicationContext().startActivity(intent);
                            activity.getHostActivity().finish();
                        }
                        else
                        {
                            Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                            activity.resume();
                        }
                    }
                });
        builder.setNegativeButton(R.string.camera_make_phone_call_no,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        activity.resume();
                    }
                });
        return builder.create(R.style.Camera_Result_TranslucenceActivity);
    }

    /**
     * Lowercases the whole sms text before ACTION_VIEW, so any message body in the uri is
     * lowercased too; for example "SMSTO:5551234:Hi" becomes "smsto:5551234:hi".
     */
    private static RenrenConceptDialog createSmsDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder,
            final String smsURI)
    {
        builder.setMessage(smsURI);
        builder.setPositiveButton(R.string.permission_setting,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        Uri uri = Uri.parse(smsURI.toLowerCase());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (Methods.hasActivityFor(intent))
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.getHostActivity().getApplicationContext().startActivity(intent);
                            activity.getHostActivity().finish();
                        }
                        else
                        {
                            Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                            activity.resume();
                        }
                    }
                });
        builder.setNegativeButton(R.string.camera_make_phone_call_no,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        activity.resume();
                    }
                });
        return builder.create(R.style.Camera_Result_TranslucenceActivity);
    }

    /**
     * Lowercases the text, so "TEL:+15551234" becomes "tel:+15551234", then views it with the same
     * handler check, toast fallback and cancel-to-resume as the geo dialog.
     */
    private static RenrenConceptDialog createTelDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder,
            final String linkURI)
    {
        builder.setMessage(linkURI);
        builder.setPositiveButton(R.string.permission_setting,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        Uri uri = Uri.parse(linkURI.toLowerCase());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (Methods.hasActivityFor(intent))
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.getHostActivity().getApplicationContext().startActivity(intent);
                            activity.getHostActivity().finish();
                        }
                        else
                        {
                            Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                            activity.resume();
                        }
                    }
                });
        builder.setNegativeButton(R.string.camera_make_phone_call_no,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        activity.resume();
                    }
                });
        return builder.create(R.style.Camera_Result_TranslucenceActivity);
    }

    /**
     * Confirm opens the address inside InnerWebViewFragment using the application context; unlike
     * the intent dialogs it makes no handler check and neither finishes the host nor resumes the
     * camera.
     */
    private static RenrenConceptDialog createWebDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder, final String webURI)
    {
        builder.setMessage(webURI);
        builder.setPositiveButton(R.string.permission_setting,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        InnerWebViewFragment.show(activity.getHostActivity().getApplicationContext(), webURI);
                    }
                });
        builder.setNegativeButton(R.string.camera_make_phone_call_no,
                new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        activity.resume();
                    }
                });
        return builder.create(R.style.Camera_Result_TranslucenceActivity);
    }

    /**
     * Extracts the id from a scanned QR url and sets {@link #scanType}.
     * 
     * @return the id, or -1 if the url is not recognized.
     */
    public static long getRenrenUid(String result)
    {
        new StringBuilder(" .ScanResultParser.getRenrenUid result = ").append(result);
        String[] s1 = result.split("/");
        if (s1 != null)
        {
            for (String s : s1)
            {
                new StringBuilder(" result s = ").append(s);
            }
            // Profile links need at least six pieces. Index 5 must parse as a signed decimal long;
            // otherwise the exception is printed and the later checks still run.
            if (s1.length >= 6 && s1[2].equals("mobile.example") && s1[3].equals("qr") && s1[4].equals("profile"))
            {
                try
                {
                    long uid = Long.valueOf(s1[5]);
                    scanType = "profile";
                    return uid;
                }
                catch (NumberFormatException ne)
                {
                    ne.printStackTrace();
                }
            }
            // Group links share the profile layout and differ only in the segment at index 4; the
            // kind is recorded as "group".
            if (s1.length >= 6 && s1[2].equals("mobile.example") && s1[3].equals("qr") && s1[4].equals("group"))
            {
                try
                {
                    long uid = Long.valueOf(s1[5]);
                    scanType = "group";
                    return uid;
                }
                catch (NumberFormatException ne)
                {
                    ne.printStackTrace();
                }
            }
            if(s1.length >= 7 &&  "mobile.example".equals(s1[2]) && "qr".equals(s1[3]) && "renrenwall".equals(s1[4]) && "activity".equals(s1[6]))
            {
                try
                {
                    long uid = Long.parseLong(s1[s1.length -1]);
                    scanType = "publicaccount";
                    return uid;
                }
                catch (NumberFormatException ne)
                {
                    ne.printStackTrace();
                }                
            }
            // Here scanType is set before parsing, so a non-numeric id such as "abc" leaves
            // scanType as "publicaccount2" while the method goes on to return -1.
            if(s1.length >= 6 &&  "mobile.example".equals(s1[2]) && "qr".equals(s1[3]) && "account".equals(s1[4]))
            {
                try
                {
                    scanType = "publicaccount2";
                    return Long.parseLong(s1[5]);
                }
                catch (NumberFormatException ne)
                {
                    ne.printStackTrace();
                }
            }
        }
        // Reached when nothing matches or every matching branch failed to parse; apart from the
        // case above, scanType keeps whatever value it had before the call.
        return -1;
    }
    /**
     * Extracts the poi id from a scanned place url.
     * 
     * @return poi id, or an empty string if the url is not recognized.
     */
    public static String getRenrenPid(String result){
        new StringBuilder(" .ScanResultParser.getRenrenPid result = ").append(result);
        String[] s1 = result.split("/");
        if (s1 != null)
        {
            for (String s : s1)
            {
                new StringBuilder(" result s = ").append(s);
            }
            if (s1.length >= 7 && s1[2].equals("ios.mobile.example") && s1[3].equals("place") && (s1[4].equals("nearby-new") || s1[4].equals("nearby")) && s1[5].equals("poi"))
            {
                scanType = poiSourceType;
                // Only surrounding whitespace is stripped, so any query text in that segment stays
                // part of the returned id.
                return s1[6].trim();
            }
        }
        // No match returns the empty string and leaves scanType untouched.
        return "";
    }
    private static ParsedResult parseResult(Result rawResult)
    {
        return ResultParser.parseResult(rawResult);
    }

    /**
     * Returns a dialog for the caller to show, or null when the parse yields no result; the
     * caller's builder is filled in place. URI, SMS and TEL types are handled here, GEO and
     * EMAIL_ADDRESS reuse helpers, and every other type becomes a copy dialog.
     */
    public static RenrenConceptDialog createResultDialog(final CaptureActivity activity,
            RenrenConceptDialog.Builder builder,
            Result rawResult)
    {
        RenrenConceptDialog resultDialog;
        final ParsedResult result = ResultParser.parseResult(rawResult);

        if (result != null)
        {
            final ParsedResultType type = result.getType();
            // The raw decoded text, not a field of the parsed result, is what every dialog shows
            // and acts on.
            final String resultString = rawResult.getText();
            if (ParsedResultType.URI.equals(type))
            {
                Uri uri = Uri.parse(resultString);
                String scheme = "http";
                if (uri.getScheme() != null)
                {
                    // Lowercased so that "HTTPS" or "Market" match the comparisons below.
                    scheme = uri.getScheme().toLowerCase();
                }
                // ftp addresses are routed to the in-app web view as well.
                if (scheme.equals("http") || scheme.equals("https")
                        || scheme.equals("ftp"))
                {
                    resultDialog = createWebDialog(activity, builder, resultString);
                }
                else if (scheme.equals("market"))
                {
                    // market: links get an inline dialog that views the uri unchanged, with the
                    // same toast-and-resume fallback as the other intent dialogs.
                    builder.setMessage(resultString);
                    builder.setPositiveButton(R.string.permission_setting,
                            new View.OnClickListener()
                            {
                                public final void onClick(View view)
                                {
                                    Uri uri = Uri.parse(resultString);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    if (Methods.hasActivityFor(intent))
                                    {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.getHostActivity().getApplicationContext().startActivity(intent);
                                        activity.getHostActivity().finish();
                                    }
                                    else
                                    {
                                        Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                                        activity.resume();
                                    }
                                }
                            });
                    builder.setNegativeButton(R.string.camera_make_phone_call_no,
                            new View.OnClickListener()
                            {
                                public final void onClick(View view)
                                {
                                    activity.resume();
                                }
                            });
                    resultDialog = builder.create(R.style.Camera_Result_TranslucenceActivity);
                }
                else if (scheme.equals("mailto"))
                {
                    // mailto: uris reuse the email dialog, which keeps the existing prefix instead
                    // of adding another.
                    resultDialog = createEmailDialog(activity, builder, resultString);
                }
                else
                {
                    // Any other scheme, such as a custom app scheme, is only offered for copying.
                    resultDialog = createCopyDialog(activity, builder, resultString);
                }
            }
            else if (ParsedResultType.SMS.equals(type))
            {
                // SMS is built inline with the same steps as createSmsDialog: the whole text is
                // lowercased and viewed.
                builder.setMessage(resultString);
                builder.setPositiveButton(R.string.permission_setting,
                        new View.OnClickListener()
                        {
                            public final void onClick(View view)
                            {
                                Uri uri = Uri.parse(resultString.toLowerCase());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                if (Methods.hasActivityFor(intent))
                                {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.getHostActivity().getApplicationContext().startActivity(intent);
                                    activity.getHostActivity().finish();
                                }
                                else
                                {
                                    Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                                    activity.resume();
                                }
                            }
                        });
                builder.setNegativeButton(R.string.camera_make_phone_call_no,
                        new View.OnClickListener()
                        {
                            public final void onClick(View view)
                            {
                                activity.resume();
                            }
                        });
                resultDialog = builder.create(R.style.Camera_Result_TranslucenceActivity);
            }
            else if (ParsedResultType.TEL.equals(type))
            {
                // TEL follows the same inline pattern, lowercasing for example "TEL:5551234" to
                // "tel:5551234" before viewing it.
                builder.setMessage(resultString);
                builder.setPositiveButton(R.string.permission_setting,
                        new View.OnClickListener()
                        {
                            public final void onClick(View view)
                            {
                                Uri uri = Uri.parse(resultString.toLowerCase());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                if (Methods.hasActivityFor(intent))
                                {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.getHostActivity().getApplicationContext().startActivity(intent);
                                    activity.getHostActivity().finish();
                                }
                                else
                                {
                                    Methods.showToast(activity.getHostActivity(), R.string.camera_copy_failed, false);
                                    activity.resume();
                                }
                            }
                        });
                builder.setNegativeButton(R.string.camera_make_phone_call_no,
                        new View.OnClickListener()
                        {
                            public final void onClick(View view)
                            {
                                activity.resume();
                            }
                        });
                resultDialog = builder.create(R.style.Camera_Result_TranslucenceActivity);
            }
            else if (ParsedResultType.GEO.equals(type))
            {
                // GEO results go to the geo helper, which lowercases the text before viewing it.
                resultDialog = createGeoDialog(activity, builder, resultString);
            }
            else if (ParsedResultType.EMAIL_ADDRESS.equals(type))
            {
                // Bare addresses reach the email helper, which adds "mailto:" when the lowercased
                // text does not already start with it.
                resultDialog = createEmailDialog(activity, builder, resultString);
            }
            else
            {
                // Plain text, product codes and all remaining types fall back to copying the raw
                // text.
                resultDialog = createCopyDialog(activity, builder, resultString);
            }
        }
        else
        {
            // A null parse yields a null dialog, so callers must check before showing it.
            resultDialog = null;
        }
        return resultDialog;
    }
}
