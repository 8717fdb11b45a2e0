/*
 * Runs on the messaging service for one received push message. The topic is the part of the from
 * field after its last slash, and it selects the action; title and body default to empty strings.
 * Returns FALSE for any other topic and TRUE once the action has run.
 */
package tasks;

import android.os.Bundle;

import app.task.TaskWrapper;

import com.ralnodex.railapps.network.dbapi.DbApiClient;
import com.ralnodex.railapps.network.dbapi.DbApiService;
import com.ralnodex.railapps.network.dbapi.model.DbServerResponse;
import com.ralnodex.railapps.services.MyFirebaseMessagingService;

import java.util.concurrent.Callable;

import com.google.firebase.messaging.RemoteMessage;
import train.data.ServerResponseDispatcher;
import train.data.TrainRepository;

/**
 * Handles one push message by its topic: DBAVAILABLE asks the update service whether a newer
 * database exists (a notification with JOBID 11 offers it); RAILNEWS and HOLIDAYSEASON become
 * notifications with JOBID 12 and 13 whose title and body come from the message data.
 */
public final class MessageTask implements Callable<Boolean> {
    public final MyFirebaseMessagingService service;
    public final RemoteMessage message;
    public final int kind;

    public MessageTask(MyFirebaseMessagingService service, RemoteMessage message, int kind) {
        this.service = service;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Boolean call() throws Exception {
        Bundle data = message.data;
        String from = data.getString("from", "");
        // For "/topics/RAILNEWS" the topic is "RAILNEWS"; a from field without a slash is used
        // whole, since lastIndexOf returns -1.
        String topic = from.substring(from.lastIndexOf('/') + 1);
        String title = data.getString("title", "");
        String body = data.getString("body", "");
        switch (topic) {
            case "DBAVAILABLE": {
                // The update-service client is created once and kept on the service for later
                // messages.
                if (service.dbApiService == null) {
                    service.dbApiService = DbApiClient.getClient(service).create(DbApiService.class);
                }
                // Loads the local database info, flatMaps it through TaskWrapper and blocks this
                // thread until the DbServerResponse arrives; a failure comes out of blockingGet as
                // an exception thrown from call.
                DbServerResponse response = (DbServerResponse) TrainRepository.getInstance(service).dbInfoDao.loadDbInfo()
                        .flatMap(new TaskWrapper(service, 1))
                        .blockingGet();
                // The response is dispatched within this call, so TRUE is returned only after the
                // dispatcher has run.
                new ServerResponseDispatcher(service, 1).accept(response);
                return Boolean.TRUE;
            }
            case "RAILNEWS":
                // Title and body are passed on as the message gave them, and either may be empty.
                service.sendNotification(title, body, topic, 12, new MyFirebaseMessagingService.NotificationData());
                return Boolean.TRUE;
            case "HOLIDAYSEASON":
                service.sendNotification(title, body, topic, 13, new MyFirebaseMessagingService.NotificationData());
                return Boolean.TRUE;
            default:
                return Boolean.FALSE;
        }
    }
}
