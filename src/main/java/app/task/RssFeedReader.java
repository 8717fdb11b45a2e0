/*
 * Downloads an RSS-style XML document over HTTP GET and turns each item element into a KeyValue
 * whose key is the item's title text and whose value is its link text. The items are collected in
 * a list held in the body of a new Envelope. The constructor parses the address once and rethrows
 * a malformed one as an unchecked exception. Each fetchFeed call opens a fresh connection and
 * walks the stream with a namespace-aware pull parser, so title and link tags outside an item,
 * such as the channel's own, are ignored.
 */
package app.task;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.route.Envelope;
import app.route.KeyValue;
import holders.ValueHolder;

public class RssFeedReader {

        public final URL url;

        /**
         * Callers see an invalid address as a RuntimeException wrapping the MalformedURLException,
         * so construction either yields a usable URL or fails at once.
         */
        public RssFeedReader(String feedUrl) {
                try {
                        this.url = new URL(feedUrl);
                } catch (MalformedURLException e) {
                        throw new RuntimeException(e);
                }
        }

        public final Envelope fetchFeed() throws IOException, XmlPullParserException {

                if (url == null) {
                        return null;
                }

                // The cast assumes an http or https address; openConnection on another scheme
                // returns a different connection type and the cast throws ClassCastException.
                HttpURLConnection connection = (HttpURLConnection) (url.openConnection());
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();

                // For an HTTP error status this throws IOException, which fetchFeed passes to its
                // caller.
                InputStream inputStream = connection.getInputStream();
                Envelope rssFeed = new Envelope();
                KeyValue currentItem = null;
                rssFeed.body = new ValueHolder();
                rssFeed.body.value = new ArrayList<KeyValue>();
                // This is the same list stored in the envelope, so adding items here fills the
                // returned result directly.
                List<KeyValue> feedItems = (List<KeyValue>) rssFeed.body.value;

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                // A null encoding lets the parser take the charset from the XML declaration or
                // byte order mark.
                parser.setInput(inputStream, null);

                int eventType = parser.getEventType();
                // Holds the text of the latest TEXT event; resetting it at every start tag makes
                // an empty element such as an empty link record "" rather than the previous
                // element's text.
                String text = "";

                while (eventType != XmlPullParser.END_DOCUMENT) {

                        String name = parser.getName();

                        switch (eventType) {

                                case XmlPullParser.START_TAG:
                                        text = "";
                                        if (name.equalsIgnoreCase("item")) {
                                                currentItem = new KeyValue();
                                        }
                                        break;

                                case XmlPullParser.TEXT:
                                        // For an item with title A and link B, the end tags of
                                        // title and link store A as the key and B as the value.
                                        text = parser.getText();
                                        break;

                                case XmlPullParser.END_TAG:
                                        // End tags only count inside an item; a second item start
                                        // before the first ends replaces the unfinished item,
                                        // which is then never added.
                                        if (currentItem != null) {
                                                if (name.equalsIgnoreCase("item")) {
                                                        // An item is added only at its own end tag, so the
                                                        // list keeps the document order of completed items.
                                                        feedItems.add(currentItem);
                                                        currentItem = null;

                                                } else if (name.equalsIgnoreCase("link")) {
                                                        currentItem.value = text;
                                                } else if (name.equalsIgnoreCase("title")) {
                                                        currentItem.key = text;
                                                }
                                        }
                                        break;
                                default:
                                        break;
                        }
                        eventType = parser.next();
                }

                inputStream.close();

                // With no item elements the envelope still holds an empty list rather than null.
                return rssFeed;
        }

}
