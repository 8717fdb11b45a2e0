/*
 * Loads a news search result into the activity's adapter and rebuilds its rows. When the query
 * mentions "cancelled" or "diverted", a fixed link entry is put at the top of the result list.
 * Each result becomes a type-2 row. A type-1 row is inserted after every twentieth result, and one
 * more type-1 row ends the list. The adapter is told to refresh at the end.
 */
package app.rail.ui;

import com.ralnodex.railapps.view.NewsSearchActivity;

import app.train.NewsAdapter;

import io.reactivex.functions.Consumer;

import holders.ValueHolder;

import app.route.Envelope;
import app.route.KeyValue;

import java.util.List;

public final class NewsResultConsumer implements Consumer<Object> {
        public final NewsSearchActivity activity;
        public final String query;

        public NewsResultConsumer(NewsSearchActivity activity, String query) {
            this.activity = activity;
            this.query = query;
        }

        @Override
        public final void accept(Object value) {
            Envelope envelope = (Envelope) value;

            NewsAdapter resultsAdapter = activity.resultsAdapter;
            // The envelope and query are stored before any null check, so a null envelope replaces
            // the previous results with none.
            resultsAdapter.envelope = envelope;
            resultsAdapter.query = query;

            KeyValue keyValue;
            int id = 0;

            if (query != null && envelope != null) {
                ValueHolder body = envelope.body;
                if (body != null && body.value != null) {
                    // Matching is case-insensitive, and "cancelled" wins over "diverted". The
                    // entry is added at index 0 of the received body list itself, so that list
                    // must be mutable.
                    if (query.toLowerCase().contains("cancelled")) {
                        keyValue = new KeyValue();
                        keyValue.key = "Cancelled trains list - RailBoard.example";
                        keyValue.value = "https://railboard.example/cancelledtrains";
                        ((List<KeyValue>) resultsAdapter.envelope.body.value).add(0, keyValue);
                    } else if (resultsAdapter.query.toLowerCase().contains("diverted")) {
                        keyValue = new KeyValue();
                        keyValue.key = "Diverted trains list - RailBoard.example";
                        keyValue.value = "https://railboard.example/divertedtrains";
                        ((List<KeyValue>) resultsAdapter.envelope.body.value).add(0, keyValue);
                    }
                }
            }

            // Rows are always rebuilt from scratch.
            resultsAdapter.items.clear();
            Envelope resultEnvelope = resultsAdapter.envelope;
            if (resultEnvelope != null) {
                ValueHolder resultBody = resultEnvelope.body;
                if (resultBody != null) {
                    List<KeyValue> keyValueList = (List<KeyValue>) resultBody.value;
                    if (keyValueList != null) {
                        for (KeyValue item : keyValueList) {
                            resultsAdapter.items.add(new NewsAdapter.Row(id++, 2, item));
                            // id counts only results. For example, 45 results give 45 type-2 rows,
                            // type-1 rows after the 20th and 40th results, and a final type-1 row:
                            // 48 rows in all. Each type-1 row takes the list size at that point as
                            // its id.
                            if (id % 20 == 0) {
                                List<NewsAdapter.Row> rowList = resultsAdapter.items;
                                rowList.add(new NewsAdapter.Row(rowList.size(), 1, null));
                            }
                        }
                        List<NewsAdapter.Row> rowList = resultsAdapter.items;
                        // When the list is empty, this trailing type-1 row is the only row; a null
                        // list adds no rows.
                        rowList.add(new NewsAdapter.Row(rowList.size(), 1, null));
                    }
                }
            }
            resultsAdapter.notifyDataSetChanged();
        }
    }
