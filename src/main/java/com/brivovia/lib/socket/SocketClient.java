/*
 * Sends text lines over a TCP connection and collects the reply lines, with a line holding only
 * "." ending both the request and the reply. sendLines never throws: any failure becomes a
 * one-element array carrying a fixed message prefix, which isError looks for.
 */
package com.brivovia.lib.socket;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import com.brivovia.lib.util.log.LogUtil;

import org.apache.commons.logging.Log;

public class SocketClient
{

    private static Log log = LogUtil.getLog(SocketClient.class);

    /**
     * Returns the reply lines without the closing "." line. If the peer closes the stream before
     * sending ".", the lines read so far are returned. The timeout is passed only to connect.
     */
    public static String[] sendLines(String[] lines, String machine, int port, int timeout)
    {
        String[] answer = null;

        BufferedWriter writer = null;
        BufferedReader reader = null;
        Socket socket = null;

        try
        {
            // setup the connection
            InetAddress addr = InetAddress.getByName(machine);
            InetSocketAddress sockaddr = new InetSocketAddress(addr, port);
            socket = new Socket();
            // This method will block no more than timeout ms.
            socket.connect(sockaddr, timeout);
            // Both directions use UTF-8, and newLine writes the platform line separator, so the
            // peer must accept that separator.
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));

            // send the request
            for (String line : lines)
            {
                writer.write(line);
                writer.newLine();
            }
            // end of request is marked by a single "."
            writer.write(".");
            writer.newLine();
            writer.flush();

            List<String> responseList = new ArrayList<String>();
            String line;
            while ((line = reader.readLine()) != null)
            {
                // end of data is marked by a single "."
                if (line.equals(".")) break;
                responseList.add(line);
            }

            // convert from List to Array
            answer = responseList.toArray(new String[responseList.size()]);
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
            // The simple class name is the text after the last '.', so a ConnectException with
            // message "Connection refused" gives "An exception has occured! - Connection refused :
            // ConnectException".
            answer = new String[] { "An exception has occured! - " + e.getMessage() + " : "
                    + e.getClass().getName().substring(e.getClass().getName().lastIndexOf('.') + 1) };
        }
        finally
        {
            // Reader, writer and socket are closed in separate try blocks, so a failed close is
            // only logged and the later closes still run.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    log.error(e.getMessage(), e);
                }
            }
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    log.error(e.getMessage(), e);
                }
            }
            if (socket != null)
            {
                try
                {
                    socket.close();
                }
                catch (IOException e)
                {
                    log.error(e.getMessage(), e);
                }
            }
        }

        return answer;
    }

    public static boolean isError(String[] response)
    {
        // This must match the prefix built in sendLines exactly. It uses indexOf, so a real first
        // reply line containing this text also counts as an error.
        final String ERROR = "An exception has occured! - ";
        return response != null && response.length > 0 && response[0].indexOf(ERROR) != -1;
    }
}
