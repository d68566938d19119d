/*
 * Stand-in for the host system (an IBM i) that the program asks for what it needs. It serves its
 * answers from the data files under stubs/src/main/resources/hostsim.
 */
package hostsim;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Host
{
    private static final Properties s_systemValues = load("sysval.properties");

    static Properties load(String name)
    {
        Properties props = new Properties();
        try (InputStream in = Host.class.getResourceAsStream(name))
        {
            props.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("host data file " + name + " unreadable", e);
        }
        return props;
    }

    /** The value of a system value, such as QCCSID or QDATFMT. */
    public static String getSystemValue(String name)
    {
        return s_systemValues.getProperty(name);
    }
}
