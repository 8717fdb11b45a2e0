package app.route;

import payload.Payload;

public class Envelope {
    public Payload body;
}
