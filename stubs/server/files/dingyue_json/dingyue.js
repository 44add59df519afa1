/* Stand-in for the app's servers (a server that can't be had here), written from the app's calls. Script injected into subscribed channel pages (DingyueWebFragment): dingyue_init() tidies the page for the phone. */
function dingyue_init() {
  var meta = document.createElement("meta");
  meta.name = "viewport";
  meta.content = "width=device-width, initial-scale=1";
  document.getElementsByTagName("head")[0].appendChild(meta);
  document.body.style.fontSize = "16px";
  document.body.style.padding = "8px";
}
