package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the event-report collector (logcollect host, path /index/getinfo) that
 * GameEventReporter posts each game event to. It keeps the fields of every report it receives, in
 * order, and logs them; the reporter only logs the answer.
 */
public class CollectorStandIn {
    /** The fields of each report received, oldest first. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public CollectorStandIn(StandInServer server) {
        server.route("/index/getinfo", params -> {
            String action = params.get("action");
            if (action == null || action.isEmpty()) {
                return StandInServer.answer(1, "action is missing", null);
            }
            reports.add(params);
            StandInServer.log("report " + action + ": " + params);
            return StandInServer.answer(0, "ok", reports.size());
        });
    }
}
