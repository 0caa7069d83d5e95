/*
 * Part of the server stand-in (see StubServer): the organisation's contact details that the app's
 * contact screen shows, from the "contact" key of seed.json.
 */
package stubserver;

import org.json.JSONObject;

public class ContactRequests implements StubServer.Module {

    @Override
    public void register(StubServer server, JSONObject seed) {
        JSONObject contact = seed.optJSONObject("contact");
        server.on("contact/contactInfo.do", r -> new JSONObject(contact.toString()));
    }
}
