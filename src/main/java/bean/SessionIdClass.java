package bean;

/**
 * POST /api/session 的回复
 */
public class SessionIdClass {
    public String SessionId;
}
