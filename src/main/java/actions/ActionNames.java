package actions;

/** Names of AppInfo's install action values: 1 download, 2 update, 3 open (the detail screen's three buttons). */
public final class ActionNames {
    private ActionNames() {
    }

    public static String nameOf(int action) {
        switch (action) {
            case 1:
                return "DOWNLOAD";
            case 2:
                return "UPDATE";
            case 3:
                return "PLAY";
            default:
                return String.valueOf(action);
        }
    }
}
