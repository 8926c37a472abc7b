package com.lanrovex.cpuinfo;

/**
 * One row of a list page: a name and the value shown under it.
 */
public class Utils {

    private String name;
    private String command;

    public Utils(String name, String command) {
        this.name = name;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    /**
     * The value displayed under the name; a tapped row toasts "name: command".
     */
    public String getCommand() {
        return command;
    }
}
