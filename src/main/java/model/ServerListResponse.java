package model;

import response.ServerResponse;

/**
 * The server list response of one fetch.
 */
public class ServerListResponse extends ServerResponse {
}
