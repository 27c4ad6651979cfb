/*
 * Exception for FTP failures that keeps a numeric server reply code next to the message, so
 * callers can branch on it through getReplyCode.
 */
package com.enterprisedt.net.ftp;

public class FTPException extends Exception {
    private static String cvsId =
        "@(#)$Id: FTPException.java,v 1.4 2002/11/19 22:01:25 devuser Exp $";
    private int replyCode = -1;

    public FTPException(String msg) {
        super(msg);
    }
    
    public FTPException(String msg, String replyCode) {
        super(msg);
        try {
            // A code such as "550" becomes 550, while null or non-numeric text leaves -1.
            this.replyCode = Integer.parseInt(replyCode);
        } catch (NumberFormatException ex) {
            this.replyCode = -1;
        }
    }
    
    /**
     * Thrown by the FTP client on an error reply of the server.
     */
    public FTPException(FTPReply reply) {
        this(reply.getReplyText(), reply.getReplyCode());
    }

    public int getReplyCode() {
        return replyCode;
    }
}
