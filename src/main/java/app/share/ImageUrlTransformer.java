/*
 * Builds image URLs with size parameters. Each builder first swaps the static baseUrlFrom text for
 * baseUrlTo, then appends tr parameters after & when the URL already has a ?, or after ? when it
 * does not. Both base fields are static, so one setting applies to every caller.
 */
package app.share;

import kotlin.text.StringsKt;

public final class ImageUrlTransformer {
    public static String baseUrlFrom = "";
    public static String baseUrlTo = "";

    public static final String buildThumbnail200Url(String imageUrl) {
        String url = replaceBaseUrl(imageUrl);
        StringBuilder builder;
        char separator;
        // a.png becomes a.png?tr=h-200,w-200, while a.png?v=1 becomes a.png?v=1&tr=h-200,w-200.
        if(StringsKt.contains(url, "?", false)) {
            builder = new StringBuilder();
            builder.append(url);
            separator = '&';
        } else {
            builder = new StringBuilder();
            builder.append(url);
            separator = '?';
        }

        builder.append(separator);
        builder.append("tr=h-200,w-200");
        return builder.toString();
    }

    public static final String buildThumbnail100Url(String imageUrl) {
        String url = replaceBaseUrl(imageUrl);
        String urlWithSeparator;
        StringBuilder builder;
        if(StringsKt.contains(url, "?", false)) {
            builder = new StringBuilder();
            builder.append(url);
            builder.append('&');
            urlWithSeparator = builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append(url);
            builder.append('?');
            urlWithSeparator = builder.toString();
        }

        url = urlWithSeparator;
        builder = new StringBuilder();
        builder.append(url);
        builder.append("tr=h-100,w-100");
        // The 100 variant adds a second tr parameter, so a.png ends as
        // a.png?tr=h-100,w-100&tr=bl-10.
        builder.append('&');
        builder.append("tr=bl-10");
        return builder.toString();
    }

    public static final String replaceBaseUrl(String imageUrl) {
        // Null input gives an empty string instead of throwing, and the match is case-sensitive
        // because ignoreCase is false.
        return imageUrl != null ? StringsKt.replace(imageUrl, baseUrlFrom, baseUrlTo, false) : "";
    }
}
